package com.teltano.games.legacy.common.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.teltano.games.R;

/**
 * The level screen: the game's instructions, a button per level and a start button (hidden
 * until a subclass shows it). The subclass handles the clicks.
 */
public class LevelActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        for (int id : new int[]{R.id.easy, R.id.medium, R.id.hard, R.id.start}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
