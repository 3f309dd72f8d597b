/*
 * Callbacks for a server request's JSON result, or its failure with a code.
 */
package com.brimevel.platform;

import org.json.JSONObject;

public interface GenericServerResponseInterface {
    void onSuccess(JSONObject result);

    void onFailure(JSONObject result, int errorCode);
}
