package com.teltano.games.legacy.common.activities;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;

/**
 * The images of the app, or those downloaded by the synchronization.
 */
public class QuizzleOrPuzzleResourcesActivity extends TwoChoicesActivity {

    public QuizzleOrPuzzleResourcesActivity() {
        super(R.string.resources_coco, R.string.resources_downloaded);
    }

    @Override
    protected void setChoice(int viewId) {
        Game.currentGame.mode = viewId == R.id.first_choice ? "coco" : "downloaded";
    }
}
