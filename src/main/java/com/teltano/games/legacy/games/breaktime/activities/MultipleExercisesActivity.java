package com.teltano.games.legacy.games.breaktime.activities;

/**
 * A break of several exercises.
 */
public class MultipleExercisesActivity extends BreakTimeActivity {
}
