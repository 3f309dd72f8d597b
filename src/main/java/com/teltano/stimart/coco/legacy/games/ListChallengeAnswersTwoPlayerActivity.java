/*
 * Two-player review: the layout hook loads a screen with two panels, super.onCreate fills the
 * first with player 0, and this class fills the second with player 1's answers and right-answer
 * count.
 */
package com.teltano.stimart.coco.legacy.games;

import android.os.Bundle;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.coco.R;
import com.brimevel.tools.ui.Colorize;

public class ListChallengeAnswersTwoPlayerActivity extends ListChallengeAnswersActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so currentChallengeGame is already read from the intent.
        prepareListData(R.id.number_answers2, R.id.lvExp2, currentChallengeGame.getNbRightAnswers(1), currentChallengeGame.getAnswers(1));

        Colorize.colorizeBackground(findViewById(R.id.number_answers2), this.getResources().getColor(Game.currentGame.colorGameBackgroundId));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_list_answer_two_players);
    }
}
