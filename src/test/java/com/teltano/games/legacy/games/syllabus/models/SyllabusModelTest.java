/*
 * Unit tests for SyllabusModel, built from a word list in which bars mark the syllable breaks.
 * They check how words are split and how checkAnswer and checkAnswerInt use up a word each time it
 * is found.
 */
package com.teltano.games.legacy.games.syllabus.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyllabusModelTest {

    /**
     * The varargs are copied into a growable ArrayList because Arrays.asList alone is fixed size
     * and the model removes found words from its list.
     */
    private static SyllabusModel model(String... words) {
        return new SyllabusModel(new ArrayList<>(Arrays.asList(words)));
    }

    @Test
    public void wordsAreSplitOnBars() {
        SyllabusModel m = model("ba|na|na", "chat", "lu|ne");
        // "ba|na|na" has the most syllables, so the maximum is 3. The pool has 3 + 1 + 2 = 6
        // entries because the repeated "na" is kept, which is why only five distinct strings are
        // checked.
        assertEquals(3, m.getNbMaxSyllables());
        assertEquals(6, m.getAllRandomSyllables().size());
        assertTrue(m.getAllRandomSyllables().containsAll(Arrays.asList("ba", "na", "chat", "lu", "ne")));
    }

    @Test
    public void aDuplicatedWordIsFoundOncePerCopy() {
        SyllabusModel m = model("lu|ne", "lu|ne", "chat");
        // Answers are matched in their barred form, so the joined "lune" is not found.
        assertFalse(m.checkAnswer("lune"));
        assertTrue(m.checkAnswer("lu|ne"));
        assertTrue(m.checkAnswer("chat"));
        assertFalse(m.isAllWordsFound());
        // "chat" was listed once and is already used up, but "lu|ne" was listed twice, so its
        // second answer still succeeds.
        assertFalse(m.checkAnswer("chat"));
        assertTrue(m.checkAnswer("lu|ne"));
        assertTrue(m.isAllWordsFound());
        assertFalse(m.checkAnswer("lu|ne"));
    }

    @Test
    public void checkAnswerIntGivesTheIndexInTheShrinkingList() {
        SyllabusModel m = model("a|b", "c|d", "e|f");
        // Trace: [a|b, c|d, e|f]. "c|d" is at 1 and is removed, leaving [a|b, e|f]. "e|f" is now
        // at 1, leaving [a|b]. "c|d" is gone, so -1. "a|b" is at 0.
        assertEquals(1, m.checkAnswerInt("c|d"));
        assertEquals(1, m.checkAnswerInt("e|f"));
        assertEquals(-1, m.checkAnswerInt("c|d"));
        assertEquals(0, m.checkAnswerInt("a|b"));
        assertTrue(m.isAllWordsFound());
    }
}
