/*
 * Runs a server request on a background thread and, for result uploads, marks the stored result as
 * sent once the server answers. The constructor taking an ExtractorGames and a Result is meant for
 * TASK_SYNCHRO_RESULT and TASK_UPDATE_RESULT, because only those task types use ex and r in
 * doInBackground. The short constructor leaves both null, so it fits only the other task types.
 * The response string is returned to the base class, which hands it to the requester.
 */
package com.teltano.games.legacy.common.server;

import android.util.Log;

import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Result;
import com.brimevel.platform.server.GenericServerRequestAsyncTaskInterface;
import com.brimevel.platform.server.Http;

public class GenericServerRequestAsyncTask extends com.brimevel.platform.server.GenericServerRequestAsyncTask {
    /**
     * Task type keys compared with taskType. Only the synchro and update result types trigger the
     * status change below.
     */
    public static final String TASK_PLAYER_SCORE = "playerScore";
    public static final String TASK_RECENT_OPPONENT = "recentOpponent";
    public static final String TASK_PLAYED_GAMES = "playedGames";
    public static final String TASK_WAITING_GAMES = "waitingGames";
    public static final String TASK_GET_PLAYER = "getPlayer";
    public static final String TASK_SYNCHRO_RESULT = "synchroResult";
    public static final String TASK_UPDATE_RESULT = "updateResult";
    public static final String TASK_GET_INSTITUTIONS_IN_COMMUNITY = "getInstitutionsInCommunity";

    private ExtractorGames ex;
    private Result r;

    public GenericServerRequestAsyncTask(GenericServerRequestAsyncTaskInterface requester, String url,
                                         String taskType, ExtractorGames ex, Result r) {
        super(requester, taskType, url);
        this.ex = ex;
        this.r = r;
    }

    public GenericServerRequestAsyncTask(GenericServerRequestAsyncTaskInterface requester, String url,
                                         String taskType) {
       super(requester, taskType, url);
    }

    @Override
    protected String doInBackground(Void... params) {

        try {
            Log.d("GenericSerReqAsyncT",url);
            // Any exception here, including one thrown while updating the status, ends in the
            // catch below.
            String res = Http.queryServer(url);

            // Reached only when the server replied, so a failed request leaves the result's status
            // unchanged.
            if(res != null && (taskType.equals(TASK_SYNCHRO_RESULT) || taskType.equals(TASK_UPDATE_RESULT))){
                ex.open();
                ex.setStatus(r, "sent");
                ex.close();
            }

            return res;

        } catch (Exception e) {
            e.printStackTrace();
            // A failure is returned as null, the same value the requester sees when the server
            // gives no reply.
            return null;
        }
    }
}
