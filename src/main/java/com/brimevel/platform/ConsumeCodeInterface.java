/*
 * Callbacks for consuming a code: the server's result or an error code.
 */
package com.brimevel.platform;

import org.json.JSONObject;

public interface ConsumeCodeInterface {
    void onConsumeCodeSuccess(JSONObject result);

    void onError(int errorCode);
}
