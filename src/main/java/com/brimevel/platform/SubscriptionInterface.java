/*
 * Callbacks for an accepted subscription with its type, or an error code.
 */
package com.brimevel.platform;

import org.json.JSONObject;

public interface SubscriptionInterface {
    void onSubscriptionAccepted(int type, JSONObject result);

    void onError(int errorCode);
}
