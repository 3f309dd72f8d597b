/*
 * Queries a path chosen by the caller and routes the JSON reply to one of the
 * CheckOrSetDeviceInterface callbacks. A parsed reply first marks the migration done on
 * AppManager. ConnectionConstants.isDeviceValid then chooses between the valid branch and
 * onDeviceVerificationFailure. Inside the valid branch an "unknownCode" error gives a warning, and
 * anything else gives success with true. An unparseable reply gives onFailure(null, 99) and a null
 * response gives onFailure(null, 18).
 */
package com.brimevel.platform.server;

import android.util.Log;

import com.brimevel.platform.AppManager;
import com.brimevel.platform.CheckOrSetDeviceInterface;
import com.brimevel.utils.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOrSetDeviceTask extends TaskExecutor<String> {

    private static final String TAG = CheckOrSetDeviceTask.class.getSimpleName();
    private final String path;

    private final CheckOrSetDeviceInterface requester;
	
	public CheckOrSetDeviceTask(CheckOrSetDeviceInterface requester, String path) {
        this.requester = requester;
        this.path = path;
    }
	
	@Override
	protected String doInBackground(Void... params) {
		Log.d(TAG, "doInBackground()");
		try {
			Log.i(TAG,"path = " + path);
			// Any exception falls through to return null, which onPostExecute reports as 18.
			return Http.queryServer(path);
		} catch (Exception e) { e.printStackTrace(); }
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
        Log.d(TAG, "onPostExecute()");
        if (result != null) {
			try {
				Log.d(TAG, "result is: " + result);
				JSONObject jsonResult = new JSONObject(result);
                // Runs before the validity check, so migration is marked done for valid and
                // invalid devices alike, but not when the reply fails to parse.
                AppManager.getAppManager().setMigrationDone();
				if(ConnectionConstants.isDeviceValid(jsonResult) ) {
                    if(jsonResult.optString("error").equals("unknownCode"))
                        requester.onDeviceVerificationWarning(jsonResult);
                    else
                        requester.onDeviceVerificationSuccess(jsonResult, true);
                }
				else {
                    Log.d(TAG, "Not an InvalidDevice Error");
					requester.onDeviceVerificationFailure(jsonResult);
				}
			} catch (JSONException e) {
                Log.e(TAG, "Failed to instantiate JSON object");
                requester.onFailure(null, 99);
			}

        } else {
            requester.onFailure(null, 18);
        }
	}
}
