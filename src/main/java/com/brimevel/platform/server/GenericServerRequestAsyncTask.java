/*
 * Queries any URL and reports the JSON reply to a GenericServerRequestAsyncTaskInterface. Success
 * is tagged with the caller's taskType, so one requester can tell several requests apart. An empty
 * "error" field gives onAsyncTaskSuccess(taskType, json). A non-empty one is passed on as raw text
 * through onError(String). Bad JSON or a null response use the numeric onError with 99 or 18.
 */
package com.brimevel.platform.server;

import android.util.Log;

import com.brimevel.utils.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericServerRequestAsyncTask extends TaskExecutor<String> {

	protected static final String TAG = "GenericSerReqAsyncT";
	/**
	 * Names a caller can pass as taskType; this class never reads them itself.
	 */
	public static final String TASK_GET_INAPP_PROMO = "getInAppPromo";
	public static final String TASK_INAPP_PAYMENT_CONFIRMATION = "inAppPaymentConfirmation";


	protected GenericServerRequestAsyncTaskInterface requester;
	protected String taskType;
	protected String url;

	/**
	 * Leaves requester, taskType and url null; doInBackground and onPostExecute use them without
	 * null checks, so they have to be set before the task runs.
	 */
	public GenericServerRequestAsyncTask(){

	}

	public GenericServerRequestAsyncTask(GenericServerRequestAsyncTaskInterface requester,
										 String taskType, String url) {
		this.requester = requester;
		this.url = url;
		this.taskType = taskType;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			Log.d(TAG, url);
			return Http.queryServer(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			try {
				JSONObject jsonResult = new JSONObject(result);
				Log.d(TAG, "onPostExecute ; jsonResult = " + jsonResult);
				String error = jsonResult.optString("error");
				if(error.equals("")){
					requester.onAsyncTaskSuccess(taskType, jsonResult);
				}else {
					// The raw error text is forwarded here, unlike the numeric codes used below.
					requester.onError(error);
				}
				Log.d(TAG, result);
			} catch (JSONException je) {
				je.printStackTrace();
				requester.onError(99);
			}
		}

		else{
			requester.onError(18);

		}
	}
}
