package com.teltano.games.legacy.games.intrus.activities;

/**
 * The two-player intruder game where each player goes at their own pace.
 */
public class IntrusDualSpeedActivity extends IntrusActivityTwoPlayers {

    public IntrusDualSpeedActivity() {
        dualSpeed = true;
    }
}
