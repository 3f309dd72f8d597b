package com.teltano.games.legacy.games.breaktime.activities;

/**
 * A break of moves to follow (no animation is played).
 */
public class GifExercisesActivity extends BreakTimeActivity {
}
