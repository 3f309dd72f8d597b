package com.teltano.games.legacy.games.puzzleplus;

import com.teltano.games.legacy.common.activities.TwoChoicesActivity;

/**
 * The choice of the image, which nothing in the sequence reads; either choice goes on.
 */
public class ChooseImageActivity extends TwoChoicesActivity {
}
