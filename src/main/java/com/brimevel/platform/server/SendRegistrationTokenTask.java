/*
 * Sends a notification token to the server and reports the reply through
 * GenericServerResponseInterface. A reply with an empty "error" field gives onSuccess(json). A
 * non-empty one gives onFailure(json, 99), so the requester still sees the server's answer. Bad
 * JSON gives onFailure(null, 99), and a null response gives onFailure(null, 18).
 */
package com.brimevel.platform.server;

import android.util.Log;

import com.brimevel.platform.GenericServerResponseInterface;
import com.brimevel.utils.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRegistrationTokenTask extends TaskExecutor<String> {

	GenericServerResponseInterface requester;
	String TAG = "SendRegistrationTokenTask";

	private String notificationToken;

	private boolean isUpdate;
	
	public SendRegistrationTokenTask(GenericServerResponseInterface sri, String someToken, boolean someBoolean) {
        requester = sri;
        notificationToken = someToken;
        isUpdate = someBoolean;
    }
	
	@Override
	protected String doInBackground(Void... params) {
		String path = null;
		try {
			path = ConnectionConstants.urlSendRegistrationToken(notificationToken);
			Log.i("path",path);

			return Http.queryServer(path);
		} catch (Exception e) { e.printStackTrace(); }
		
		// Reached when building the URL or querying throws; onPostExecute turns this null into
		// code 18.
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Log.d("sendRegistrationToken", (result!=null)?result:"result null");
		if (result != null) {
			try {
				JSONObject jsonResult = new JSONObject(result);
				Log.d("result:", ""+jsonResult);
				// Local only; it feeds the log lines below and is not passed to the requester.
				int returnCode;
				String error = jsonResult.optString("error");
				if(error.equals("")){
					returnCode = 0;
					requester.onSuccess(jsonResult);
				}else{
					returnCode = 99;
					// Every error text collapses to 99, but the parsed reply is handed over so the
					// requester can read the text itself.
					requester.onFailure(jsonResult, 99);
				}
				Log.d("result", result);
				Log.d("returnCode", ""+returnCode);

			} catch (JSONException je) {
				je.printStackTrace();
				requester.onFailure(null, 99);
			}
		}
		else{
			requester.onFailure(null, 18);

		}
	}
}
