package com.brimevel.platform;

/**
 * One kind of synchronization, run by SynchronizationTask.
 */
public interface SynchroInterface {

    class NoResourcesToGetException extends Exception {
        public NoResourcesToGetException(String message) {
            super(message);
        }
    }

    boolean authorizeSynchro();

    void doSynchro(int step) throws Exception;

    void doAddResult();

    /**
     * Tells the server the synchronization ended; gives its reply.
     */
    String endOfSynchro();

    void onSynchroSuccess(int type);

    void onError(int synchroSubType);
}
