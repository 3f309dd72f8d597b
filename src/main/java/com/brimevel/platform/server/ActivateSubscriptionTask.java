/*
 * Builds the activation URL and queries the server on a background thread, returning the response
 * string.
 */
package com.brimevel.platform.server;

import android.util.Log;

import com.brimevel.utils.TaskExecutor;

public class ActivateSubscriptionTask extends TaskExecutor<String> {

	@Override
	protected String doInBackground(Void... params) {
		String path = "";
		try {

			Log.i("TAG", "activateSubscription()");

			path = ConnectionConstants.urlActivateSubscription();

			Log.d("activateSubscription", path);

			return Http.queryServer(path);

		} catch (Exception e) {
			Log.e("error", e.toString());
		}
		// Any exception is logged and yields null.
		return null;

	}
}
