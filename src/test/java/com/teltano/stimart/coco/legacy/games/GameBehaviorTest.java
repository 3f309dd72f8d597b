/*
 * Tests GameBehavior.buildScoreInformation, which turns a performance and the best one for
 * Game.currentGame and Person.currentPerson into the score dialog's texts. These are the title,
 * the formatted current and best performance, the new-record flag and the coach's animation title.
 * Points count as better when higher; for PUZZLE, times count as better when lower.
 */
package com.teltano.stimart.coco.legacy.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.GameActivity;
import com.teltano.games.legacy.games.GameActivity.ScoreInformation;
import com.teltano.stimart.common.models.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameBehaviorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Titles include the player's name, so the static current person is set before each test.
     */
    @Before
    public void player() {
        Person.currentPerson = new Person(1, "Ann");
    }

    /**
     * Game.currentGame is static and is read by the build, so it is set before each fresh
     * GameBehavior is asked.
     */
    private ScoreInformation score(Game game, int performance, int best) {
        Game.currentGame = game;
        return new GameBehavior().buildScoreInformation(context, performance, best);
    }

    @Test
    public void pointsAgainstTheBestPerformance() {
        // With NO_PERFORMANCE_SET as the best, bestPerformance is null. A tie is not a new best,
        // and 1 takes the singular "1 point".
        ScoreInformation first = score(Game.ANIMALS, 3, GameActivity.NO_PERFORMANCE_SET);
        assertEquals("Bravo Ann !", first.title);
        assertEquals("3 points", first.currentPerformance);
        assertNull(first.bestPerformance);
        ScoreInformation equal = score(Game.ANIMALS, 3, 3);
        assertEquals("3 points", equal.bestPerformance);
        assertFalse(equal.newBestPerformance);
        ScoreInformation better = score(Game.ANIMALS, 4, 3);
        assertTrue(better.newBestPerformance);
        assertEquals("4 points", better.currentPerformance);
        assertEquals("3 points", better.bestPerformance);
        ScoreInformation worse = score(Game.ANIMALS, 1, 3);
        assertEquals("Encore un effort, Ann !", worse.title);
        assertEquals("1 point", worse.currentPerformance);
        assertFalse(worse.newBestPerformance);
    }

    @Test
    public void timesAreBetterWhenLower() {
        // Milliseconds are shown as mm:ss, so 30000 gives "00:30" and 45000 gives "00:45". 30000 <
        // 45000 makes a new best, while 50000 gets the encouraging title.
        ScoreInformation better = score(Game.PUZZLE, 30000, 45000);
        assertTrue(better.newBestPerformance);
        assertTrue(better.timeBased);
        assertEquals("00:30", better.currentPerformance);
        assertEquals("00:45", better.bestPerformance);
        assertEquals("Encore un effort, Ann !", score(Game.PUZZLE, 50000, 45000).title);
    }

    @Test
    public void theCoachsWordsFitTheGameAndAddTheSubtitle() {
        // The losing coach text is specific to INTRUS but generic for ANIMALS. A new record picks
        // one of two phrasings, so either is accepted.
        assertEquals("Look for the odd one out, Ann!", score(Game.INTRUS, 1, 3).animationTitle);
        assertEquals("Keep going, Ann!", score(Game.ANIMALS, 1, 3).animationTitle);
        String record = score(Game.ANIMALS, 4, 3).animationTitle;
        assertTrue(record, record.equals("Well done Ann! New record at Animaux!") || record.equals("Great Ann! New record at Animaux!"));
        assertEquals("As good as your record, Ann!", score(Game.ANIMALS, 3, 3).animationTitle);
    }
}
