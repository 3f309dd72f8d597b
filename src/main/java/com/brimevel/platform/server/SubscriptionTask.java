/*
 * Submits an email to the subscription service and reports the outcome to a SubscriptionInterface.
 * onPostExecute keeps the parsed reply and returnCode for the getters. An empty "error" field
 * calls onSubscriptionAccepted(1, json). Any error text gives onError(99) without telling texts
 * apart, bad JSON also gives 99, and a null response gives 18.
 */
package com.brimevel.platform.server;

import android.util.Log;

import com.brimevel.platform.SubscriptionInterface;
import com.brimevel.utils.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SubscriptionTask extends TaskExecutor<String> {

	private static final String LOG_TAG = "SubscriptionTask";

	SubscriptionInterface requester;
	private String email;
	private JSONObject jsonResult;
	private int returnCode;
	
	public SubscriptionTask(SubscriptionInterface si, String someEmail) {
        requester = si;
        email = someEmail;
    }
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
	
	@Override
	protected String doInBackground(Void... params) {
		try {
			String path = ConnectionConstants.urlSubscription(email);

			Log.e(LOG_TAG, path);
			return Http.queryServer(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when building the URL or querying throws; onPostExecute reports the null as 18.
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {	
		super.onPostExecute(result);
		if (result != null) {
			try {
                jsonResult = new JSONObject(result);
                Log.e(LOG_TAG, " result : "+result);
                returnCode = 0;

                // optString gives "" for a missing key, so only a present, non-empty "error"
                // counts as failure.
                if(!jsonResult.optString("error").equals("")){
                    returnCode = 99;
                    requester.onError(99);
                }else{
                    requester.onSubscriptionAccepted(1, jsonResult);
                }
				Log.e(LOG_TAG, result);
				Log.e(LOG_TAG, " returnCode : "+returnCode);
				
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
	 * Read after onPostExecute; 0 after success, 99 after any failure handled there.
	 */
	public int getReturnCode() {
		return returnCode;
	}
	public JSONObject getJsonResult() {
		return jsonResult;
	}
}
