/*
 * Reads and writes the players' local rows through the database opened by Extractor. open() must
 * be called before any method here and close() after, since db is unset before open(). Persons,
 * game results with their send status, saved progress and time since the last break all come from
 * the person, result and game_person_info tables. Every query binds its values as strings through
 * args, and the insert methods write the generated row id back onto the object passed in.
 */
package com.teltano.games.legacy.common.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.models.ProfilePicture;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.games.GameActivity;
import com.teltano.stimart.common.models.GamePersonInfo;
import com.teltano.stimart.common.models.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * The players' data: persons, results and saved games.
 */
public class ExtractorGames extends Extractor {

    public ExtractorGames(Context context) {
        super(context);
    }

    /**
     * Turns each value into its String.valueOf text for binding; for example args(3, "sent") gives
     * ["3", "sent"].
     */
    private static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /** Stores the person and gives it its id. */
    public void insertPerson(Person person, String picturePath) {
        ContentValues values = new ContentValues();
        values.put("first_name", person.getFirstName());
        values.put("picture", picturePath);
        // insert returns the new row id, or -1 when it fails, and that value becomes the person's
        // id.
        person.setId((int) db.insert("person", null, values));
    }

    /** The person of that id, or null. */
    public Person getPerson(int id) {
        // The id bound as text still matches the INTEGER column, because SQLite applies the
        // column's numeric affinity to the comparison.
        List<Person> persons = persons("id = ?", args(id));
        return persons.isEmpty() ? null : persons.get(0);
    }

    public Person getPersonByName(String firstName) {
        List<Person> persons = persons("first_name = ?", args(firstName));
        return persons.isEmpty() ? null : persons.get(0);
    }

    public List<Person> getPersons() {
        return persons(null, null);
    }

    private List<Person> persons(String where, String[] args) {
        List<Person> persons = new ArrayList<>();
        // Only id and first_name are read, ordered by id, so the first match is the oldest row.
        try (Cursor c = db.query("person", new String[]{"id", "first_name"}, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                persons.add(new Person(c.getInt(0), c.getString(1)));
            }
        }
        return persons;
    }

    /** The games the person has played, each once. */
    public List<String> getPlayedGames(int personId) {
        List<String> games = new ArrayList<>();
        // DISTINCT with ORDER BY gives each game once, sorted by mnemonic text.
        try (Cursor c = db.rawQuery("SELECT DISTINCT game FROM result WHERE person_id = ? ORDER BY game", args(personId))) {
            while (c.moveToNext()) {
                games.add(c.getString(0));
            }
        }
        return games;
    }

    public List<ProfilePicture> getProfilePicturesNotSent() {
        List<ProfilePicture> pictures = new ArrayList<>();
        // Selects rows with a picture path not yet flagged as sent; setPictureSent sets the flag
        // to 1 once a picture is handled.
        try (Cursor c = db.rawQuery("SELECT id, picture FROM person WHERE picture IS NOT NULL AND picture_sent = 0", null)) {
            while (c.moveToNext()) {
                pictures.add(new ProfilePicture(c.getInt(0), c.getString(1)));
            }
        }
        return pictures;
    }

    public void setPictureSent(int personId) {
        ContentValues values = new ContentValues();
        values.put("picture_sent", 1);
        db.update("person", values, "id = ?", args(personId));
    }

    public void insertResult(Result result) {
        ContentValues values = new ContentValues();
        values.put("person_id", result.personId);
        values.put("game", result.game);
        values.put("mode", result.mode);
        values.put("level", result.level);
        values.put("performance", result.performance);
        values.put("duration", result.duration);
        values.put("date", result.date);
        values.put("status", result.status);
        // The generated row id is stored on the result so setStatus can target that row later.
        result.id = (int) db.insert("result", null, values);
    }

    public List<Result> getResultsNotSent() {
        List<Result> results = new ArrayList<>();
        // IS NOT also matches NULL, unlike !=, so results never given a status are included; rows
        // come in insertion order.
        try (Cursor c = db.rawQuery("SELECT id, person_id, game, mode, level, performance, duration, date, status FROM result "
                + "WHERE status IS NOT ? ORDER BY id", args("sent"))) {
            while (c.moveToNext()) {
                results.add(new Result(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4),
                        c.getInt(5), c.getLong(6), c.getLong(7), c.getString(8)));
            }
        }
        return results;
    }

    public void setStatus(Result result, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db.update("result", values, "id = ?", args(result.id));
        // The object is updated as well, so it agrees with the row.
        result.status = status;
    }

    /**
     * Time played (ms) in the person's results since their last BREAK_TIME result.
     */
    public long getPlayingDurationAfterBreakTime(int personId) {
        // The subquery finds the person's latest BREAK_TIME row id, or 0 when there is none, and
        // only later non-break rows are summed. For example, rows 1 (a game, 60000), 2 (a break)
        // and 3 (a game, 30000) give 30000, and with no break every duration counts. The outer
        // COALESCE gives 0 when no row qualifies.
        try (Cursor c = db.rawQuery("SELECT COALESCE(SUM(duration), 0) FROM result WHERE person_id = ? AND game != ? AND id > "
                        + "COALESCE((SELECT MAX(id) FROM result WHERE person_id = ? AND game = ?), 0)",
                args(personId, Game.BREAK_TIME.mnemonic, personId, Game.BREAK_TIME.mnemonic))) {
            // An aggregate query without GROUP BY yields exactly one row, so there is always a
            // first row to read.
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * The person's best performance at that game and level: the highest when ascendant, else
     * the lowest; NO_PERFORMANCE_SET when never played.
     */
    public int getBestPerformance(int personId, String game, int level, boolean ascendant) {
        // MIN or MAX is chosen in code rather than bound, since function names cannot be
        // parameters; the aggregate is NULL when no row matches, hence the isNull check.
        try (Cursor c = db.rawQuery("SELECT " + (ascendant ? "MAX" : "MIN") + "(performance) FROM result WHERE person_id = ? AND game = ? AND level = ?",
                args(personId, game, level))) {
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : GameActivity.NO_PERFORMANCE_SET;
        }
    }

    public GamePersonInfo getGamePersonInfo(Person person, int gameNumber, int level) {
        try (Cursor c = db.rawQuery("SELECT id, description, chrono FROM game_person_info WHERE person_id = ? AND game_number = ? AND level = ?",
                args(person.getId(), gameNumber, level))) {
            // Only the first matching row is used; null when the person has nothing saved for that
            // game number and level.
            return c.moveToFirst() ? new GamePersonInfo(c.getInt(0), c.getString(1), c.getString(2)) : null;
        }
    }

    /**
     * Updates the row of that id, or inserts one when the id is -1.
     */
    public GamePersonInfo setGamePersonInfo(int id, Person person, int gameNumber, int level, String description, String chrono) {
        ContentValues values = new ContentValues();
        values.put("person_id", person.getId());
        values.put("game_number", gameNumber);
        values.put("level", level);
        values.put("description", description);
        values.put("chrono", chrono);
        // An id of -1 asks for a new row, and the returned object carries the generated id; an
        // update whose id matches no row writes nothing.
        if (id == -1) {
            id = (int) db.insert("game_person_info", null, values);
        } else {
            db.update("game_person_info", values, "id = ?", args(id));
        }
        return new GamePersonInfo(id, description, chrono);
    }

    /**
     * Removes the saved games of that game played on the given challenge.
     */
    public void cleanGamePersonInfo(int gameNumber, String challengeId) {
        // Matches the challenge id against the description column for every person, not only one.
        db.delete("game_person_info", "game_number = ? AND description = ?", args(gameNumber, challengeId));
    }
}
