/*
 * Logs a user in with a pseudo or email and a password, and passes the server's JSON reply to a
 * SignUpOrConnectInterface. The five-argument constructor adds a token and a notification token.
 * If either token is non-null, doInBackground uses urlLogInForAppUser instead of urlLogIn.
 * onPostExecute stores jsonResult and returnCode for the getters and calls onLoginSuccess when
 * "error" is empty. Otherwise it maps the error text to a code for onError, with 99 for unknown
 * texts or bad JSON and 18 for a null response.
 */
package com.brimevel.platform.server;

import android.util.Log;

import com.brimevel.platform.SignUpOrConnectInterface;
import com.brimevel.utils.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LogInTask extends TaskExecutor<String> {

	private static final String LOG_TAG = "AsyncLogIn";
	SignUpOrConnectInterface requester;
	String somePseudoOrEmail;
	String somePassword;
	String someToken = null;
	String someNotificationToken = null;
	JSONObject jsonResult;
	int returnCode;
	
	public LogInTask(SignUpOrConnectInterface suoci, String somePseudoOrEmail, String somePassword,
					 String someToken, String someNotificationToken) {
        // Chains to the three-argument constructor first, then sets the tokens, which otherwise
        // stay null.
        this(suoci, somePseudoOrEmail, somePassword);
        this.someToken = someToken;
        this.someNotificationToken = someNotificationToken;
    }
	
	public LogInTask(SignUpOrConnectInterface suoci, String somePseudoOrEmail, String somePassword) {
        requester = suoci;
        this.somePseudoOrEmail = somePseudoOrEmail;
        this.somePassword = somePassword;
    }
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
	
	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		try {
			jsonResult = null;
			String path;
			// The plain login is chosen only when both tokens are null. A token with a null
			// notification token still goes to urlLogInForAppUser, with that null passed along.
			if (someToken == null && someNotificationToken==null) {
				path = ConnectionConstants.urlLogIn(somePseudoOrEmail, somePassword);
			}else{
				path = ConnectionConstants.urlLogInForAppUser(somePseudoOrEmail, somePassword,someToken,someNotificationToken);
			}

			// the path carries the password, so it is not logged
			Log.e(LOG_TAG, "login request");
			result = Http.queryServer(path);
		} catch (Exception e) {}
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {	
		super.onPostExecute(result);
		if (result != null) {
			try {
                jsonResult = new JSONObject(result);
                returnCode = 0;
                String error = jsonResult.optString("error");

                if(!error.equals("")) {
                    // "UNKNOWN_LOGIN" and "userNotFound" share code 21, so only jsonResult still
                    // tells them apart.
                    if (error.equals("UNKNOWN_LOGIN") || error.equals("userNotFound"))
                        returnCode = 21;
                    else if (error.equals("WRONG_PASSWORD"))
                        returnCode = 22;
                    else if (error.equals("NOT_STIMART_ACCOUNT"))
                        returnCode = 23;
					else if(error.equals("alreadyUsedCodeByMe"))
						returnCode = 15;
                    else
                        returnCode = 99;
                    requester.onError(returnCode);

                } else {
					requester.onLoginSuccess(jsonResult);
				}
				Log.e(LOG_TAG, result);
				Log.e(LOG_TAG, " returnCode : "+returnCode);
				
			} catch (JSONException je) {
				// Logs the reply that failed to parse together with the parser's message.
				Log.d("LogInTask", String.format("onPostExecute: error reading json: %s\n result = %s", je.getMessage(), result));
				je.printStackTrace();
				returnCode = 99;
				requester.onError(returnCode);
			}
		}
		else{
			requester.onError(18);
		}
	}
	public int getReturnCode() {
		return returnCode;
	}
	public JSONObject getJsonResult() {
		return jsonResult;
	}
}
