/*
 * Shows a title and two buttons whose texts come from the constructor's string ids. A tap on
 * either goes through onChoice, which records it with setChoice and moves the current game's
 * sequence to its next screen. Subclasses pass their texts to the protected constructor and
 * override setChoice. They can also override onChoice to ask a further question before going on.
 */
package com.teltano.games.legacy.common.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;

/**
 * A screen of a game's sequence asking one of two choices; the choice is set, then the sequence
 * goes on.
 */
public class TwoChoicesActivity extends Activity {

    protected TextView title;
    private final int firstTextId;
    private final int secondTextId;

    public TwoChoicesActivity() {
        // Default texts, used when the screen is shown without a subclass.
        this(R.string.choice_1, R.string.choice_2);
    }

    protected TwoChoicesActivity(int firstTextId, int secondTextId) {
        this.firstTextId = firstTextId;
        this.secondTextId = secondTextId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_choices);
        title = findViewById(R.id.title);
        setButtonsText(getString(firstTextId), getString(secondTextId));
        findViewById(R.id.first_choice).setOnClickListener(v -> onChoice(v.getId()));
        findViewById(R.id.second_choice).setOnClickListener(v -> onChoice(v.getId()));
    }

    protected void setButtonsText(String first, String second) {
        ((Button) findViewById(R.id.first_choice)).setText(first);
        ((Button) findViewById(R.id.second_choice)).setText(second);
    }

    /** Sets what the choice of that button means. */
    protected void setChoice(int viewId) {
    }

    /**
     * setChoice runs first so the next screen sees the choice; this screen is not finished here.
     */
    protected void onChoice(int viewId) {
        setChoice(viewId);
        Game.goToNextActivity(this);
    }
}
