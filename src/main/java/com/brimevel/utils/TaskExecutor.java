package com.brimevel.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs onPreExecute on the caller, doInBackground on a background thread, then onPostExecute with
 * its result on the main looper.
 */
public abstract class TaskExecutor<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected abstract T doInBackground(Void... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(T result) {
    }

    public void executeTask() {
        onPreExecute();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            T result = doInBackground();
            mainHandler.post(() -> onPostExecute(result));
        });
    }
}
