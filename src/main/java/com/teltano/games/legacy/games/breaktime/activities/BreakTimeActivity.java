/*
 * Break screen that shows a list of exercises one at a time. The exercises come from a string
 * array and the picture from a drawable, both looked up through the game's mode. The button moves
 * to the next exercise and, on the last one, ends the game through gameIsOver.
 */
package com.teltano.games.legacy.games.breaktime.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevel.tools.Tools;
import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.GameActivity;

/**
 * A break: the exercises of the break's category (string array break_time_<mode>) one after the
 * other, each with the category's picture; the last one ends the game.
 */
public class BreakTimeActivity extends GameActivity {

    private String[] exercises;
    /**
     * Index of the exercise being shown, starting at the first.
     */
    private int exercise = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_time);
        String mode = Game.currentGame.mode;
        // The array is found by the game's mode, so each mode needs a matching string array
        // resource.
        exercises = getResources().getStringArray(Tools.getIdentifier(this, "array", "break_time", mode));
        ((ImageView) findViewById(R.id.exercise_image)).setImageResource(Tools.getIdentifier(this, "drawable", "icon", mode));
        findViewById(R.id.next_exercise).setOnClickListener(v -> {
            // The index is increased before the check. With 3 exercises, tapping on the third
            // (index 2) makes it 3, which is not below 3, so the game ends.
            if (++exercise < exercises.length) {
                showExercise();
            } else {
                gameIsOver();
            }
        });
        showExercise();
    }

    /**
     * On the last exercise the button reads "finish" instead of "next", matching the tap that will
     * end the game.
     */
    private void showExercise() {
        ((TextView) findViewById(R.id.exercise_text)).setText(exercises[exercise]);
        ((Button) findViewById(R.id.next_exercise)).setText(exercise == exercises.length - 1 ? R.string.finish : R.string.next);
    }
}
