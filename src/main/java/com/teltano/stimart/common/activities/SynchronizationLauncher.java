/*
 * Gives callers a factory that builds a resources synchronization from a context, the preferences,
 * a server url, the end-of-synchronization code and the screen to report to.
 * getSynchronizationFactory binds that factory to a constructor of the legacy
 * SynchronizationResources class.
 */
package com.teltano.stimart.common.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.brimevel.platform.SynchroFinishInterface;
import com.teltano.stimart.common.models.SynchronizationResources;

/**
 * Creates the app's synchronizations.
 */
public class SynchronizationLauncher {

    /** The screen a synchronization reports to. */
    public interface SynchronizationRequester extends SynchroFinishInterface {
    }

    public interface SynchronizationFactory {
        SynchronizationResources createSynchronizationResources(Context context, SharedPreferences sharedPrefs, String url,
                                                                String codeForEndOfSynchro, SynchroFinishInterface requesterUI);
    }

    public static SynchronizationFactory getSynchronizationFactory() {
        // This is a constructor reference, so each createSynchronizationResources call builds a
        // new instance from the five arguments, in the same order.
        return com.teltano.games.legacy.common.server.SynchronizationResources::new;
    }
}
