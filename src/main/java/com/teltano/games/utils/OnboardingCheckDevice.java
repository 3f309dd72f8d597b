/*
 * Runs a device check against the server when an instance is created, if the device is online.
 * Replies come back through an anonymous callback that saves the account data into the default
 * shared preferences. On success, the callback also stores any generated serial number there and
 * in AppManager. The context and preferences are static, so every instance shares them and each
 * new instance replaces them.
 */
package com.teltano.games.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.teltano.stimart.R;
import com.brimevel.platform.AppManager;
import com.brimevel.platform.CheckOrSetDeviceInterface;
import com.brimevel.platform.server.CheckOrSetDeviceTask;
import com.brimevel.platform.server.ConnectionConstants;
import com.brimevel.platform.server.Http;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class OnboardingCheckDevice {


    private static WeakReference<Context> contextRef;
    private static SharedPreferences preferences;

    public OnboardingCheckDevice(Context context) {
        // Only the application context is kept, so the screen is not held alive and getContext()
        // still answers after it is closed.
        contextRef = new WeakReference<>(context.getApplicationContext());
        checkOrSetDevice(context);
    }

    public static Context getContext() {
        return contextRef.get();
    }

    protected static void checkOrSetDevice(Context context){
        // Preferences are assigned before the task is built, because both the URL and every
        // callback read this static field.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When offline, nothing is sent and no callback ever runs.
        if( Http.isOnline(context) ){
            try {
                CheckOrSetDeviceTask checkOrSetDeviceTask = new CheckOrSetDeviceTask(new CheckOrSetDeviceInterface()
                {
                    @Override
                    public void onDeviceVerificationSuccess(JSONObject response, boolean updateButton )
                    {
                        try {
                            ConnectionConstants.setAccountData( response, preferences );
                        } catch ( JSONException e ) {
                            e.printStackTrace();
                        }
                        // optString gives an empty string when the key is absent, so the check
                        // below skips storing a serial number that the reply did not contain.
                        String serialNumberGenerated = response.optString("serialNumberGenerated");
                        Log.d("FragmentCreationUtils", "serialNumberGenerated : " + serialNumberGenerated );

                        if(!serialNumberGenerated.equals("")){
                            preferences.edit().putString("serialNumberGenerated", serialNumberGenerated).apply();
                            AppManager.getAppManager().setSerialNumberGenerated(serialNumberGenerated);
                        }

                    }

                    @Override
                    public void onDeviceVerificationFailure( JSONObject response )
                    {
                        try {
                            ConnectionConstants.setAccountData( response, preferences );
                        } catch ( JSONException e ) {
                            // On the failure path, a malformed account reply is rethrown unchecked
                            // instead of only being logged as on the success path.
                            throw new RuntimeException( e );
                        }
                    }

                    @Override
                    public void onDeviceVerificationWarning( JSONObject response )
                    {
                        Log.e("FragmentCreationUtils", "onDeviceVerificationWarning : " +response);
                    }

                    @Override
                    public void onFailure(JSONObject response, int errorCode ) {
                        // errorCode 18 selects the server-down message; any other code logs the
                        // undefined-error text.
                        Log.d("FragmentCreationUtils", "onFailure: " + (errorCode == 18 ? getContext().getString( R.string.error_server_down ) : getContext().getString( R.string.error_undefined )));
                    }
                }, ConnectionConstants.urlCheckAndSetDevice(preferences));

                // The callbacks above fire later, when the task gets its reply, not during this
                // call.
                checkOrSetDeviceTask.executeTask();

            } catch ( UnsupportedEncodingException e ) {
                // If building the task throws this, it is only logged and no check is made.
                e.printStackTrace();
            }

        }

    }

}
