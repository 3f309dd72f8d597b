/*
 * Asks the server in the background to renew a subscription code, then parses the JSON reply and
 * reports either an error code or acceptance to the requester.
 */
package com.brimevel.platform.server;

import android.util.Log;

import com.brimevel.platform.SubscriptionInterface;
import com.brimevel.utils.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class RenewCodeTask extends TaskExecutor<String> {
	
	private String code;

	public static final String TAG = "RenewCodeTask";

	SubscriptionInterface requester; 

	public RenewCodeTask(SubscriptionInterface requester, String code) {
		this.requester = requester;
		this.code = code;
	}

	@Override
	protected String doInBackground(Void... params) {
		String path = null;
		try {

			path = ConnectionConstants.urlRenewCode(code);
			Log.i(TAG, "path = " + path);
			return Http.queryServer(path);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null result reaches onPostExecute, which reports error 18.
		return null;
	}

	@Override
	protected void onPostExecute(String json) {
		Log.d(TAG, "onPostExecute()");

		if (json != null) {
			try {
				Log.d(TAG, "result is : " + json);
				JSONObject result = new JSONObject(json);
				String errorString = result.optString("error");
				if (!errorString.equals("")) {
					// An error value of endOfSubscription maps to 16, and any other non-empty
					// error maps to 99.
					int errorCode = (errorString.equals("endOfSubscription")) ? 16 : 99;
					
					requester.onError(errorCode);
				} else {
					// optString returns an empty string when error is absent, so a reply without
					// it counts as accepted.
					requester.onSubscriptionAccepted(3, result);
				}

			} catch (JSONException e) {
				Log.e(TAG, "instanciate json exception");
				requester.onError(99);
			}
		} else {
			// no answer from the server
			requester.onError(18);
		}
	}
}
