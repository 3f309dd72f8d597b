/*
 * Sends a code and a user id, with an optional password, to the server and maps the JSON reply to
 * ConsumeCodeInterface callbacks. The constructor used decides the URL form. The four-argument
 * constructor sets password, and getURL checks it to pick the urlConsumeCode overload. An empty or
 * missing "error" field gives onConsumeCodeSuccess. Known error texts are turned into numeric
 * codes for onError, and an unparseable or null reply gives 99 or 18.
 */
package com.brimevel.platform.server;

import android.util.Log;

import com.brimevel.platform.ConsumeCodeInterface;
import com.brimevel.utils.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeCodeTask extends TaskExecutor<String> {

	public static final String TAG = "ConsumeCodeTask";
	protected ConsumeCodeInterface requester;
	protected String code;
    private final int userId;
	private String password = null;
	
	public ConsumeCodeTask(ConsumeCodeInterface cci, String someCode, String somePassword, int userId) {
        this(cci, someCode, userId);
        // Set after the chained constructor; the three-argument form leaves it null, which getURL
        // reads as "no password".
        password = somePassword;
    }
	
	public ConsumeCodeTask(ConsumeCodeInterface cci, String someCode, int userId) {
		requester = cci;
        code = someCode;
        this.userId = userId;
    }
	
	@Override
	protected String doInBackground(Void... params) {
		Log.d(TAG, "doInBackground()");
		String path = getURL();
		// the path may carry the password, so it is not logged
		Log.i(TAG,"consume code request");
		// getURL yields null when building the URL throws, and that null is passed straight to
		// queryServer.
		return Http.queryServer(path);
	}

    private String getURL() {
        try {
			if(password!=null)
            	return ConnectionConstants.urlConsumeCode(code, password, userId);
			else
				return ConnectionConstants.urlConsumeCode(code, userId);
		} catch (Exception e) { e.printStackTrace(); }
		return null;
    }

    @Override
	protected void onPostExecute(String result) {
		Log.d(TAG, "onPostExecute()");
		if (result != null) {
			try {
				Log.d(TAG, "result is : " + result);
				JSONObject jsonResult = new JSONObject(result);
                String error = jsonResult.optString("error");
				if (error.equals("")) {
					requester.onConsumeCodeSuccess(jsonResult);
				} else {
                    int errorCode;
                    // Exact string match. For example, "alreadyUsedCode" gives 14 while
                    // "alreadyUsedCodeByMe" gives 15. Any unlisted text, including a differently
                    // cased one, falls to 99.
                    switch (error) {
                        case "duplicateUserPseudo":
							errorCode = 12;
                            break;
                        case "duplicateUserEmail":
                            errorCode = 11;
                            break;
                        case "invalidCode":
                            errorCode = 13;
                            break;
                        case "alreadyUsedCode":
                            errorCode = 14;
                            break;
                        case "alreadyUsedCodeByMe":
                            errorCode = 15;
                            break;
                        case "createAccountFailed":
                            errorCode = 17;
                            break;
						// Maps to the same code 18 that a null response produces below.
						case "serverDown":
							errorCode = 18;
							break;
                        default:
                            errorCode = 99;
                            break;
                    }
                    requester.onError(errorCode);
                }
                }catch (JSONException e) {
				Log.e(TAG, "instanciate json exception");
				requester.onError(99);
			}
		}
		else {
			requester.onError(18);
		}
	}
}
