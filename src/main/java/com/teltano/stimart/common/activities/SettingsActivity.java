/*
 * Shows the server address that ConnectionConstants currently gives in an editable field. On save,
 * it stores the trimmed text under the "server_url" key of the default preferences and closes the
 * screen.
 */
package com.teltano.stimart.common.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.brimevel.platform.server.ConnectionConstants;
import com.teltano.stimart.R;

/**
 * The app's settings: the server's address.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        EditText serverUrl = findViewById(R.id.server_url);
        serverUrl.setText(ConnectionConstants.getBaseUrl());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        findViewById(R.id.settings_save).setOnClickListener(v -> {
            // apply() queues the write in the background, so finish() can follow at once without
            // waiting for the disk.
            prefs.edit().putString("server_url", serverUrl.getText().toString().trim()).apply();
            finish();
        });
    }
}
