/*
 * Value holder for one played game. id and status are the only fields that can change after
 * construction. getUrlForServer builds the sendResult request from the caller's user id and every
 * other field except id and status.
 */
package com.teltano.games.legacy.common.models;

import com.brimevel.platform.server.ConnectionConstants;

import java.io.UnsupportedEncodingException;

/**
 * A played game: its performance and duration, stored by ExtractorGames and sent to the server.
 */
public class Result {

    public int id;
    public final int personId;
    public final String game;
    public final String mode;
    public final int level;
    /**
     * Its unit follows the game's kind: milliseconds for time-based games, points otherwise.
     */
    public final int performance;
    /** Time played, in ms. */
    public final long duration;
    public final long date;
    public String status;

    public Result(int id, int personId, String game, String mode, int level, int performance,
                  long duration, long date, String status) {
        this.id = id;
        this.personId = personId;
        this.game = game;
        this.mode = mode;
        this.level = level;
        this.performance = performance;
        this.duration = duration;
        this.date = date;
        this.status = status;
    }

    public String getUrlForServer(int userId) throws UnsupportedEncodingException {
        return ConnectionConstants.url("sendResult", "userId", userId, "personId", personId, "game", game,
                "mode", mode, "level", level, "performance", performance, "duration", duration, "date", date);
    }
}
