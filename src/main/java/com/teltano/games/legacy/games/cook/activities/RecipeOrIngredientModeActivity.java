/*
 * Screen that stores the cooking mode, a recipe or its ingredients.
 */
package com.teltano.games.legacy.games.cook.activities;

import com.teltano.games.R;
import com.teltano.games.legacy.common.activities.TwoChoicesActivity;
import com.teltano.games.legacy.common.models.Game;

/**
 * Cooking a recipe, or finding its ingredients.
 */
public class RecipeOrIngredientModeActivity extends TwoChoicesActivity {

    public RecipeOrIngredientModeActivity() {
        super(R.string.cook_recipe, R.string.cook_ingredients);
    }

    @Override
    protected void setChoice(int viewId) {
        // Writes to Game.COOK, not Game.currentGame; only the first choice gives "recipe", any
        // other view id gives "ingredients".
        Game.COOK.mode = viewId == R.id.first_choice ? "recipe" : "ingredients";
    }
}
