/*
 * Callbacks for an async server task: its type and JSON result, or an error given as text or as a
 * code.
 */
package com.brimevel.platform.server;

import org.json.JSONObject;

public interface GenericServerRequestAsyncTaskInterface {
    void onAsyncTaskSuccess(String taskType, JSONObject result);

    void onError(String error);

    void onError(int errorCode);
}
