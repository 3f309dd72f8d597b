package com.teltano.games.legacy.games.calculus.activities;

/**
 * Calculus with propositions for two players facing each other, in turn of the game.
 */
public class CalculusActivityTwoPlayers extends CalculusActivity {

    public CalculusActivityTwoPlayers() {
        nbPlayers = 2;
    }
}
