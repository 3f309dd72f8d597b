package com.teltano.games.legacy.games.breaktime.activities;

/**
 * A break of the choreography Coco will call out.
 */
public class CreateChoregraphyActivity extends BreakTimeActivity {
}
