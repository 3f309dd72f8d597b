/*
 * Builds a vertical list of buttons for tables 2 to 10 in code. A tap stores the table in the
 * current game and goes to the next screen of the sequence.
 */
package com.teltano.games.legacy.games.calculus.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.teltano.games.legacy.common.models.Game;

/**
 * The multiplication table to practise, from 2 to 10.
 */
public class ChoosingMultiplicationTables extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout tables = new LinearLayout(this);
        tables.setOrientation(LinearLayout.VERTICAL);
        for (int table = 2; table <= 10; table++) {
            Button button = new Button(this);
            button.setText("× " + table);
            // The loop variable changes, so each button's listener captures its own copy of the
            // table.
            int chosen = table;
            button.setOnClickListener(v -> {
                // Read as the fixed factor by CalculusActivity.createChallenges.
                Game.currentGame.allPurposeParameter = chosen;
                Game.goToNextActivity(this);
            });
            tables.addView(button);
        }
        setContentView(tables);
    }
}
