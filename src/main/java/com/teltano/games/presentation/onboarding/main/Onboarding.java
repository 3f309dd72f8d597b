/*
 * Shows the break-time introduction for the OnboardingType carried by the launching intent, and
 * closes when OK is tapped. It also creates an OnboardingCheckDevice with this activity.
 */
package com.teltano.games.presentation.onboarding.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.teltano.games.R;
import com.teltano.games.presentation.onboarding.models.OnboardingType;
import com.teltano.games.utils.OnboardingCheckDevice;

/**
 * The break-time introduction for its type; it also checks the device with the server.
 */
public class Onboarding extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ((TextView) findViewById(R.id.onboarding_text)).setText(
                OnboardingType.from(getIntent()) == OnboardingType.BREAK_TIME_FROM_COGNITIVE_MODE
                        ? R.string.onboarding_break_from_cognitive : R.string.onboarding_break_from_break);
        findViewById(R.id.onboarding_ok).setOnClickListener(v -> finish());
        // The object is created only for what its constructor does; no reference to it is kept.
        new OnboardingCheckDevice(this);
    }
}
