package com.teltano.games.legacy.games.crazychessboard;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the two-player crazy chessboard game; its play is not built in this app.
 */
public class ChessboardActivityTwoPlayers extends GameActivity {
}
