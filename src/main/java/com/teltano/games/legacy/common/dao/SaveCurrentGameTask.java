/*
 * Saves the current person's record for the current game and level on a background thread, then
 * tells a listener it is done. doInBackground opens an ExtractorGames, looks up any existing
 * record for Person.currentPerson and Game.currentGame, and passes that record's id (or -1) with
 * the description and chrono to setGamePersonInfo before closing. onPostExecute then calls the
 * listener.
 */
package com.teltano.games.legacy.common.dao;

import android.content.Context;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.common.models.GamePersonInfo;
import com.teltano.stimart.common.models.Person;
import com.brimevel.utils.TaskExecutor;

public class SaveCurrentGameTask extends TaskExecutor<Object> {

    private final String descriptionGame;
    private final String chrono;
    private final Context context;
    private final SaveCurrentGameTaskInterface saveCurrentGameTaskInterface;

    public interface SaveCurrentGameTaskInterface {
        public void onSaveCurrentGameTaskFinished();
    }

    public SaveCurrentGameTask(Context context, String descriptionGame,
                               String chrono, SaveCurrentGameTaskInterface saveCurrentGameTaskInterface) {
        // The application context is kept rather than the caller's, so the task does not hold on
        // to an Activity while it runs.
        this.context = context.getApplicationContext();
        this.descriptionGame = descriptionGame;
        this.chrono = chrono;
        this.saveCurrentGameTaskInterface = saveCurrentGameTaskInterface;
    }

    @Override
    protected Object doInBackground(Void... params) {

        ExtractorGames ex = new ExtractorGames(context);

        ex.open();
        GamePersonInfo oldGamePersonInfo = ex.getGamePersonInfo(Person.currentPerson, Game.currentGame.gameNumber,  Game.currentGame.level);
        // -1 tells setGamePersonInfo that no earlier record exists for this person, game and
        // level.
        int gamePersonInfoId = -1;
        if(oldGamePersonInfo != null) {
            gamePersonInfoId = oldGamePersonInfo.getId();
        }
        //saving info in database for this level
        GamePersonInfo gamePersonInfo = ex.setGamePersonInfo(gamePersonInfoId, Person.currentPerson, Game.currentGame.gameNumber, Game.currentGame.level,
                descriptionGame, chrono);
        ex.close();

        return gamePersonInfo;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        // Called whatever doInBackground returned, so the listener must be non-null and cannot
        // tell whether a record was written.
        saveCurrentGameTaskInterface.onSaveCurrentGameTaskFinished();
    }
}
