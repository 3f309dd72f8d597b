/*
 * Checks that saving the current game twice for the same person, game and level rewrites one
 * stored row instead of adding a second. The save helper runs the task with a completion callback
 * and blocks until it fires, so each read through the extractor sees the finished write.
 */
package com.teltano.games.legacy.common.dao;

import static org.junit.Assert.assertEquals;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.common.models.GamePersonInfo;
import com.teltano.stimart.common.models.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class SaveCurrentGameTaskTest {

    private void save(String description) {
        // A one-element array lets the lambda count completions, since a captured local must be
        // effectively final.
        int[] finished = {0};
        new SaveCurrentGameTask(RuntimeEnvironment.getApplication(), description, "00:42", () -> finished[0]++).executeTask();
        ServerTest.await(() -> finished[0] == 1);
    }

    @Test
    public void aSecondSaveOfTheSameLevelUpdatesTheRow() {
        // The saved row is keyed by the current person, the puzzle's game number and level 2,
        // which the lookups below repeat.
        Person.currentPerson = new Person(3, "Ann");
        Game.currentGame = Game.PUZZLE;
        Game.PUZZLE.level = 2;
        save("first");
        ExtractorGames ex = new ExtractorGames(RuntimeEnvironment.getApplication());
        ex.open();
        GamePersonInfo first = ex.getGamePersonInfo(Person.currentPerson, Game.PUZZLE.gameNumber, 2);
        ex.close();
        assertEquals("first", first.getDescription());
        save("second");
        ex.open();
        GamePersonInfo second = ex.getGamePersonInfo(Person.currentPerson, Game.PUZZLE.gameNumber, 2);
        ex.close();
        // An equal id shows the second save updated the first row rather than inserting another.
        assertEquals(first.getId(), second.getId());
        assertEquals("second", second.getDescription());
        assertEquals("00:42", second.getChrono());
    }
}
