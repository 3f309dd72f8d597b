package com.teltano.games.legacy.games.syllabus.activities;

import com.teltano.games.legacy.games.GameActivity;

/**
 * The screen of the syllables game; its play is not built in this app.
 */
public class ColumnSyllabusActivity extends GameActivity {
}
