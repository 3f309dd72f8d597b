/*
 * Builds an account-creation URL from an Account, SharedPreferences and a service name, queries
 * the server, and translates the JSON reply for a SignUpOrConnectInterface. serviceName defaults
 * to "createAccount", and the second constructor replaces it, so the same flow can call another
 * service. On completion jsonResult and returnCode are stored for the getters. Success calls
 * onCreateAccountSuccess(0, jsonResult). Each known error text becomes a code for onError, with 99
 * for unknown texts or bad JSON and 18 for a null response.
 */
package com.brimevel.platform.server;

import android.content.SharedPreferences;
import android.util.Log;

import com.brimevel.account.Account;
import com.brimevel.platform.SignUpOrConnectInterface;
import com.brimevel.utils.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateAccountTask extends TaskExecutor<String> {

	private static final String TAG = CreateAccountTask.class.getSimpleName();
	
	protected String serviceName = "createAccount";
	SignUpOrConnectInterface requester;
	protected Account account;
	protected SharedPreferences sp;
	
	protected JSONObject jsonResult;
	int returnCode;
	
	public CreateAccountTask(SignUpOrConnectInterface suoci, Account someAccount, SharedPreferences prefs) {
        requester = suoci;
        account = someAccount;
        sp = prefs;
    }
	
	public CreateAccountTask(SignUpOrConnectInterface suoci, Account someAccount, SharedPreferences prefs,
							 String serviceName) {
		this(suoci, someAccount, prefs);
        // Assigned after the chained constructor has run, so it overrides the "createAccount"
        // default.
        this.serviceName = serviceName;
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

			String path = ConnectionConstants.urlCreateAccount(account, sp, serviceName);
			Log.e(TAG, path);
			result = Http.queryServer(path);
		} catch (Exception e) {}
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {	
		super.onPostExecute(result);
		if (result != null) {
			Log.d(TAG, "response : " + result);
			try {
				jsonResult = new JSONObject(result);
				returnCode = 0;
				String error = jsonResult.optString("error");

				if(!error.equals("")) {
					// Two spellings of one error share a code: "duplicateEmail" and
					// "duplicateUserEmail" both give 11. Texts not listed here, such as
					// "alreadyUsedCodeByMe", give 99.
					if (error.equals("duplicateUserEmail") || error.equals("duplicateEmail"))
						returnCode = 11;
					else if (error.equals("duplicateUserPseudo") || error.equals("duplicatePseudo"))
						returnCode = 12;
                    else if (error.equals("duplicatePhone"))
                        returnCode = 10;
                    else if(error.equals("invalidCode"))
						returnCode = 13;
                    else if(error.equals("alreadyUsedCode"))
						returnCode = 14;
					else if(error.equals("duplicateDeviceSerialNumber"))
						returnCode = 24;
					else if(error.equals("nbMaxFamilyReached"))
						returnCode = 26;
					else if(error.equals("masterNotSet"))
						returnCode = 27;
                    else if(error.equals("duplicateInstitutionName"))
                        returnCode = 34;
					else returnCode = 99;

					// Only the numeric code reaches the requester; the server's text stays in
					// jsonResult.
					requester.onError(returnCode);
				}else{
					requester.onCreateAccountSuccess(0, jsonResult);
				}
				
				Log.e(TAG, result);
				Log.e(TAG, " returnCode : "+returnCode);
				
			} catch (JSONException je) {
				je.printStackTrace();
				returnCode = 99;
				requester.onError(returnCode);
			}
		}
		else{
			requester.onError(18);			
		}
	}
	/**
	 * Meaningful after onPostExecute; until then returnCode is 0 and jsonResult is null.
	 */
	public int getReturnCode() {
		return returnCode;
	}
	public JSONObject getJsonResult() {
		return jsonResult;
	}
}
