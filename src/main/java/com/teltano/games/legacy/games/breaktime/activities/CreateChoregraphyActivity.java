package com.teltano.games.legacy.games.breaktime.activities;

import com.teltano.games.legacy.common.models.Game;

/**
 * A break where the player makes up the choreography that Coco then calls out: its end leads to
 * the next screen of the sequence (CocoSaysActivity) instead of ending the break.
 */
public class CreateChoregraphyActivity extends BreakTimeActivity {

    @Override
    public void gameIsOver() {
        Game.goToNextActivity(this);
        finish();
    }
}
