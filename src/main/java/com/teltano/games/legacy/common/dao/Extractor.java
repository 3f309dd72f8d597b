/*
 * Gives subclasses a writable SQLite database named games.db, through an SQLiteOpenHelper that
 * creates the five tables on first use. open() sets db and close() releases it, so db can be used
 * only between the two. Each instance has its own helper.
 */
package com.teltano.games.legacy.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: open it before use and close it after.
 */
public abstract class Extractor {

    private static final String DATABASE_NAME = "games.db";
    private static final int DATABASE_VERSION = 1;

    private final SQLiteOpenHelper helper;
    protected SQLiteDatabase db;

    protected Extractor(Context context) {
        // The application context is passed, so the helper does not keep a reference to the
        // activity that built it.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file does not exist yet; an existing database keeps
                // the tables it was created with.
                db.execSQL("CREATE TABLE person (id INTEGER PRIMARY KEY AUTOINCREMENT, first_name TEXT, picture TEXT, picture_sent INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE result (id INTEGER PRIMARY KEY AUTOINCREMENT, person_id INTEGER, game TEXT, mode TEXT, level INTEGER, "
                        + "performance INTEGER, duration INTEGER, date INTEGER, status TEXT)");
                db.execSQL("CREATE TABLE game_person_info (id INTEGER PRIMARY KEY AUTOINCREMENT, person_id INTEGER, game_number INTEGER, "
                        + "level INTEGER, description TEXT, chrono TEXT)");
                db.execSQL("CREATE TABLE challenge (id INTEGER PRIMARY KEY AUTOINCREMENT, game TEXT, lang TEXT, question_list TEXT, data TEXT)");
                db.execSQL("CREATE TABLE media (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, server_id INTEGER, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        // getWritableDatabase creates or opens the file on the calling thread.
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }
}
