/*
 * Callbacks for account creation with its type, for login, or for an error code.
 */
package com.brimevel.platform;

import org.json.JSONObject;

public interface SignUpOrConnectInterface {
    void onCreateAccountSuccess(int type, JSONObject result);

    void onLoginSuccess(JSONObject result);

    void onError(int errorCode);
}
