package com.teltano.games.legacy.games.breaktime.activities;

/**
 * A break of a quiet time.
 */
public class QuietTimeActivity extends BreakTimeActivity {
}
