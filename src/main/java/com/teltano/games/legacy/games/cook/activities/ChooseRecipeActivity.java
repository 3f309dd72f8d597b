package com.teltano.games.legacy.games.cook.activities;

import com.teltano.games.legacy.common.activities.TwoChoicesActivity;

/**
 * The choice of the recipe, which nothing in the sequence reads; either choice goes on.
 */
public class ChooseRecipeActivity extends TwoChoicesActivity {
}
