package com.teltano.games.legacy.games.intrus.activities;

/**
 * The intruder game for two players facing each other, in turn of the game.
 */
public class IntrusActivityTwoPlayers extends IntrusActivity {

    public IntrusActivityTwoPlayers() {
        nbPlayers = 2;
    }
}
