package com.brimevel.platform;

/**
 * The screen side of a synchronization.
 */
public interface SynchroFinishInterface {
    void onSynchroFinish(int returnCode);

    void onStepFinish(int step);

    void setSynchroProgress(int percentage);

    void onError();
}
