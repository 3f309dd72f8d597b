package com.teltano.games.legacy.games.calculus.activities;

/**
 * Two-player calculus where each player goes at their own pace.
 */
public class CalculusDualSpeedActivity extends CalculusActivityTwoPlayers {

    public CalculusDualSpeedActivity() {
        dualSpeed = true;
    }
}
