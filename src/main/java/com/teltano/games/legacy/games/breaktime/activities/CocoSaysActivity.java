package com.teltano.games.legacy.games.breaktime.activities;

/**
 * A break of Coco says: the moves Coco calls out.
 */
public class CocoSaysActivity extends BreakTimeActivity {
}
