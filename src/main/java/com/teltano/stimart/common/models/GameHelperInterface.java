package com.teltano.stimart.common.models;

/**
 * The app's rules on a game's sequence of screens.
 */
public interface GameHelperInterface {
    /** The screen to start instead of the one the sequence gives (or that one). */
    Class changeStandardActivitySequence(Class activityClassToStart) throws ClassNotFoundException;
}
