/*
 * Uploads a profile picture on a background thread and reports the outcome to a requester. Only
 * the exact string "OK" from sendPictureToServer counts as success. Any other string is passed
 * unchanged to onError.
 */
package com.teltano.games.legacy.common.server;

import android.util.Log;

import com.teltano.games.legacy.common.models.ProfilePicture;
import com.brimevel.utils.TaskExecutor;

public class SendPictureAsyncTask extends TaskExecutor<String> {
    private SendPictureInterface requester;
    private ProfilePicture profilePicture;

    public SendPictureAsyncTask(SendPictureInterface requester, ProfilePicture profilePicture) {
        super();
        this.requester = requester;
        this.profilePicture = profilePicture;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        return profilePicture.sendPictureToServer();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Log.d("SendPictureAsyncTask", "result : " + result);
        try {
            // A null result throws here and is reported as onError("exception"). If onSuccess
            // itself throws, onError("exception") is also called.
            if(result.equals("OK")) {
                requester.onSuccess(result);
            }
            else {
                requester.onError(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requester.onError("exception");
        }

    }
}
