/*
 * Lists, in a vertical layout built in code, the title of each game the current person has results
 * for.
 */
package com.teltano.games.legacy.common.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.common.models.Person;

/**
 * The current person's trophies: a line per game played.
 */
public class TrophyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout trophies = new LinearLayout(this);
        trophies.setOrientation(LinearLayout.VERTICAL);
        ExtractorGames ex = new ExtractorGames(this);
        ex.open();
        // With no current person, the id -1 is queried instead of reading a null person.
        for (String mnemo : ex.getPlayedGames(Person.currentPerson == null ? -1 : Person.currentPerson.getId())) {
            TextView trophy = new TextView(this);
            Game game = Game.getGameByMnemo(mnemo);
            // Each line shows the game's levelTitleTextId text, in the mnemonic order the query
            // returns.
            trophy.setText(game.levelTitleTextId);
            trophies.addView(trophy);
        }
        // The database is closed before the view is set, once every line is built.
        ex.close();
        setContentView(trophies);
    }
}
