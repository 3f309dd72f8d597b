/*
 * Names which introduction Onboarding shows, and carries it in an Intent extra as the constant's
 * name: attachTo writes it and from reads it back.
 */
package com.teltano.games.presentation.onboarding.models;

import android.content.Intent;

/**
 * Which introduction the onboarding screen shows.
 */
public enum OnboardingType {
    BREAK_TIME_FROM_COGNITIVE_MODE,
    BREAK_TIME_FROM_BREAK_TIME_MODE;

    private static final String EXTRA = "onboardingType";

    public void attachTo(Intent intent) {
        intent.putExtra(EXTRA, name());
    }

    public static OnboardingType from(Intent intent) {
        // Without the extra, valueOf gets null and throws NullPointerException; an unknown name
        // throws IllegalArgumentException.
        return valueOf(intent.getStringExtra(EXTRA));
    }
}
