/*
 * Runs a resource synchronization that resumes at the step stored in the default preferences. It
 * relays the task's progress, steps and errors to the requester. When the synchronization
 * finishes, it starts uploading the stored results and profile pictures not yet sent, then sends a
 * "SYNC_" message to the global observers, then tells the requester. Results go through a server
 * request task with a callback that only logs; pictures go through their own task and are marked
 * sent from its success callback.
 */
package com.teltano.games.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brimevel.account.Account;
import com.brimevel.platform.SynchroFinishInterface;
import com.brimevel.platform.server.GenericServerRequestAsyncTaskInterface;
import com.brimevel.platform.server.SynchronizationTask;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.ProfilePicture;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.common.server.GenericServerRequestAsyncTask;
import com.teltano.games.legacy.common.server.SendPictureAsyncTask;
import com.teltano.games.legacy.common.server.SendPictureInterface;
import com.teltano.stimart.App;
import com.teltano.stimart.common.activities.SynchronizationLauncher;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class SyncUtils {

    private static final String TAG = "SyncUtils";

    /**
     * Synchronizes the resources from the stored step on, then uploads the results and profile
     * pictures not yet sent. Each finished step is stored under "managerResourcesStep".
     */
    public static void synchro(int userId, SyncType syncType, Context context, SynchronizationLauncher.SynchronizationRequester requester) {
        // The same preferences give the step to resume from and receive each finished step.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SynchroFinishInterface requesterUI = new SynchroFinishInterface() {
            @Override
            public void onSynchroFinish(int returnCode) {
                // Uploading is started before observers and the requester hear of the finish; an
                // error goes only to the requester and uploads nothing.
                uploadData(context);
                // For SyncType.DATA the message is "SYNC_DATA".
                App.getGlobalObserver().notifyObservers("SYNC_" + syncType);
                requester.onSynchroFinish(returnCode);
            }

            @Override
            public void onStepFinish(int step) {
                // The step is stored before the requester hears of it, so a later synchro resumes
                // after the last finished step.
                prefs.edit().putInt("managerResourcesStep", step).apply();
                requester.onStepFinish(step);
            }

            @Override
            public void setSynchroProgress(int percentage) {
                requester.setSynchroProgress(percentage);
            }

            @Override
            public void onError() {
                requester.onError();
            }
        };
        new SynchronizationTask(context, SynchronizationLauncher.getSynchronizationFactory().createSynchronizationResources(
                context, prefs, "resources", String.valueOf(userId), requesterUI),
                requesterUI, prefs, prefs.getInt("managerResourcesStep", 0)).executeTask();
    }

    /**
     * One callback shared by every result upload; it only logs, and marks nothing.
     */
    private static final GenericServerRequestAsyncTaskInterface RESULT_LOGGER = new GenericServerRequestAsyncTaskInterface() {
        @Override
        public void onAsyncTaskSuccess(String taskType, JSONObject result) {
            Log.d(TAG, taskType + " : " + result);
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "result upload : " + error);
        }

        @Override
        public void onError(int errorCode) {
            Log.e(TAG, "result upload : " + errorCode);
        }
    };

    /** Sends the stored result, which is marked "sent" once the server replied. */
    public static void sendResult(Context context, Result result, String taskType) {
        // The user id comes from the account stored in the default preferences.
        int userId = Account.loadAccount(PreferenceManager.getDefaultSharedPreferences(context)).getUserId();
        try {
            new GenericServerRequestAsyncTask(RESULT_LOGGER, result.getUrlForServer(userId), taskType,
                    new ExtractorGames(context), result).executeTask();
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the request is not sent, so the result stays among those not
            // yet sent and a later upload picks it up again.
            Log.e(TAG, "sendResult : " + e);
        }
    }

    private static void uploadData(Context context) {
        ExtractorGames ex = new ExtractorGames(context);
        ex.open();
        // Each unsent result is sent with the synchronization task type.
        for (Result result : ex.getResultsNotSent()) {
            sendResult(context, result, GenericServerRequestAsyncTask.TASK_SYNCHRO_RESULT);
        }
        for (ProfilePicture picture : ex.getProfilePicturesNotSent()) {
            // Each picture gets its own task and callback, which remembers which person to mark.
            new SendPictureAsyncTask(new SendPictureInterface() {
                @Override
                public void onSuccess(String result) {
                    // The callback opens its own extractor rather than using ex, which uploadData
                    // closes once the tasks are started.
                    ExtractorGames exG = new ExtractorGames(context);
                    exG.open();
                    exG.setPictureSent(picture.getPersonId());
                    exG.close();
                }

                @Override
                public void onError(String result) {
                    // A failed picture is only logged and stays unsent for the next upload.
                    Log.e(TAG, "picture upload : " + result);
                }
            }, picture).executeTask();
        }
        // Closed after every upload has been started.
        ex.close();
    }
}
