package com.teltano.games.legacy.games.breaktime.activities;

/**
 * A break of dances to music (no video is played).
 */
public class VideoExercisesActivity extends BreakTimeActivity {
}
