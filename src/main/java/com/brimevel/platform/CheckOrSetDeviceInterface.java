/*
 * Callbacks for the outcome of a device check: success, failure, warning, or a failed request with
 * its error code.
 */
package com.brimevel.platform;

import org.json.JSONObject;

public interface CheckOrSetDeviceInterface {
    void onDeviceVerificationSuccess(JSONObject response, boolean updateButton);

    void onDeviceVerificationFailure(JSONObject response);

    void onDeviceVerificationWarning(JSONObject response);

    void onFailure(JSONObject response, int errorCode);
}
