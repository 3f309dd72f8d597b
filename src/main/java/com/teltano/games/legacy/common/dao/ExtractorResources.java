/*
 * Stores challenges and media downloaded from the server as JSON text rows in two tables, and
 * reads them back as parsed JSONObjects. "challenge" rows are keyed by game, language and question
 * list, and "media" rows by type and server id. New inserts replace earlier rows with the same
 * key. A challenge list is deleted once per language and list pair before its first new row, and
 * each media row is deleted right before it is rewritten. Both read methods go through jsonRows,
 * which returns rows ordered by id.
 */
package com.teltano.games.legacy.common.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The downloaded resources: each challenge (a question of a server list) and each media (types
 * audioFile, audioDescription, CARD) is a row holding its JSON.
 */
public class ExtractorResources extends Extractor {

    public ExtractorResources(Context context) {
        super(context);
    }

    /**
     * Each element holds "lang" and "questionList"; a list sent again replaces the stored one.
     */
    public void insertChallengesList(JSONArray challenges, String game) throws JSONException {
        // Keys already cleared in this call, so several elements for the same list in one array
        // are all kept instead of each deleting the one before. Example: two elements for "fr" and
        // "A" delete the stored "fr"/"A" rows once, then insert both.
        Set<String> replaced = new HashSet<>();
        for (int i = 0; i < challenges.length(); i++) {
            JSONObject challenge = challenges.getJSONObject(i);
            String lang = challenge.getString("lang");
            String questionList = challenge.getString("questionList");
            if (replaced.add(lang + "/" + questionList)) {
                deleteChallengeByListId(game, lang, questionList);
            }
            ContentValues values = new ContentValues();
            values.put("game", game);
            values.put("lang", lang);
            values.put("question_list", questionList);
            // The whole element is stored, lang and questionList included, so getChallenges hands
            // it back as received.
            values.put("data", challenge.toString());
            db.insert("challenge", null, values);
        }
    }

    /** The id of the list's first challenge, or null. */
    public String getChallengeIdByListServerId(String game, String lang, String questionList) {
        // Sorting by id and keeping one row picks the list's lowest-id row. The id column is read
        // as a string.
        try (Cursor c = db.rawQuery("SELECT id FROM challenge WHERE game = ? AND lang = ? AND question_list = ? ORDER BY id LIMIT 1",
                new String[]{game, lang, questionList})) {
            // An empty cursor, meaning no such list, gives null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void deleteChallengeByListId(String game, String lang, String questionList) {
        db.delete("challenge", "game = ? AND lang = ? AND question_list = ?", new String[]{game, lang, questionList});
    }

    public List<JSONObject> getChallenges(String game, String lang) throws JSONException {
        return jsonRows("SELECT data FROM challenge WHERE game = ? AND lang = ? ORDER BY id", game, lang);
    }

    public void insertCardsList(JSONArray cards) throws JSONException {
        for (int i = 0; i < cards.length(); i++) {
            insertMedia("CARD", cards.getJSONObject(i));
        }
    }

    /** An audio with a "description" also gets its audioDescription row. */
    public void insertAudiosList(JSONArray audios) throws JSONException {
        for (int i = 0; i < audios.length(); i++) {
            JSONObject audio = audios.getJSONObject(i);
            // The same JSON is stored under both types, so deleting one type by server id leaves
            // the other row in place.
            insertMedia("audioFile", audio);
            if (audio.has("description")) {
                insertMedia("audioDescription", audio);
            }
        }
    }

    private void insertMedia(String type, JSONObject media) throws JSONException {
        // getInt throws JSONException when serverId is missing or not a number, before anything is
        // deleted. Resending a media replaces its row instead of adding a second one.
        deleteElementMedia(type, media.getInt("serverId"));
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("server_id", media.getInt("serverId"));
        values.put("data", media.toString());
        db.insert("media", null, values);
    }

    public void deleteElementMedia(String type, int serverId) {
        db.delete("media", "type = ? AND server_id = ?", new String[]{type, String.valueOf(serverId)});
    }

    public List<JSONObject> getMedias(String type) throws JSONException {
        return jsonRows("SELECT data FROM media WHERE type = ? ORDER BY id", type);
    }

    /**
     * Each row's first column must hold JSON object text; a malformed row throws JSONException and
     * ends the read. The cursor is still closed. No rows give an empty list.
     */
    private List<JSONObject> jsonRows(String sql, String... args) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                rows.add(new JSONObject(c.getString(0)));
            }
        }
        return rows;
    }
}
