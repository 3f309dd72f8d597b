/*
 * Sends an email, name, city and message to the server through a URL built by
 * ConnectionConstants.urlAttachToInstitution, then parses the JSON reply. The string
 * doInBackground returns is what onPostExecute receives, and onPostExecute fills jsonResult and
 * returnCode for the getters. Only failures reach the requester: a non-empty "error" field or an
 * unparseable reply gives onError(99), and a null response gives onError(18). A successful reply
 * leaves returnCode at 0 and calls nothing on the requester.
 */
package com.brimevel.platform.server;

import android.util.Log;

import com.brimevel.platform.SignUpOrConnectInterface;
import com.brimevel.utils.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachToInstitutionTask extends TaskExecutor<String> {

	private static final String TAG ="AttachToInstitutionTask";
	
	SignUpOrConnectInterface requester;
	
	String email;
	String name;
	String city;
	String message;
	
	JSONObject jsonResult;
	int returnCode;
	
	public AttachToInstitutionTask(SignUpOrConnectInterface suoci, String someEmail, String someName, String someCity, String someMessage) {
        requester = suoci;
        email = someEmail;
        name = someName;
        city = someCity;
        message = someMessage;
    }
	
	@Override
	protected String doInBackground(Void... params) {
		Log.d(TAG, "doInBackground()");
		String result = null;
		try {
			// Cleared so getJsonResult gives null until a reply has been parsed.
			jsonResult = null;

			String path = ConnectionConstants.urlAttachToInstitution(email, name, city, message);
			Log.e(TAG, path);
			result = Http.queryServer(path);
		} catch (Exception e) {}
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {	
		super.onPostExecute(result);
		Log.d(TAG, "onPostExecute()");
		if (result != null) {
			try {
                jsonResult = new JSONObject(result);
                returnCode = 0;
                String error = jsonResult.optString("error");

                // optString returns "" for a missing key, so a reply without "error" counts as
                // success.
                if(!error.equals("")){
                    returnCode = 99;
                    requester.onError(99);
                }
					

                Log.d(TAG, result);
				Log.d(TAG, " returnCode : "+returnCode);
				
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
	public int getReturnCode() {
		return returnCode;
	}
	public JSONObject getJsonResult() {
		return jsonResult;
	}
	
}
