package com.teltano.games.legacy.common.activities;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;

/**
 * One player or two; with two, in turn of the game or each at their own pace (dual speed).
 */
public class NumberOfPlayerActivity extends TwoChoicesActivity {

    private boolean twoPlayers = false;

    public NumberOfPlayerActivity() {
        super(R.string.one_player, R.string.two_players);
    }

    @Override
    protected void onChoice(int viewId) {
        if (!twoPlayers && viewId == R.id.second_choice) {
            twoPlayers = true;
            setButtonsText(getString(R.string.in_turn), getString(R.string.dual_speed));
        } else {
            super.onChoice(viewId);
        }
    }

    @Override
    protected void setChoice(int viewId) {
        Game.nbPlayer = twoPlayers ? 2 : 1;
        Game.dualSpeed = twoPlayers && viewId == R.id.second_choice;
    }
}
