/*
 * Offers two language buttons and stores the chosen one in the shared Game.language field as 0 or
 * 1.
 */
package com.teltano.stimart.coco.presentation.choice_lang;

import android.os.Bundle;

import com.teltano.games.legacy.common.activities.TwoChoicesActivity;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.coco.R;
import com.brimevel.tools.Tools;

public class ChoiceLanguageActivity extends TwoChoicesActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setButtonsText(getString(R.string.first_language), getString(R.string.second_language));
        // The current game's level title replaces the title only when this boolean resource is
        // true; otherwise the title is left untouched here.
        if (Tools.isResourceTrue(this, R.string.choose_num_players_title_with_game_name)) {
            title.setText(Game.currentGame.levelTitleTextId);
        }
    }

    @Override
    protected void setChoice(int viewId) {
        // The first button maps to 0 and the second to 1. Any other view id leaves Game.language
        // unchanged.
        if(viewId == R.id.first_choice) {
            Game.language = 0;
        } else if(viewId == R.id.second_choice) {
            Game.language = 1;
        }
    }
}
