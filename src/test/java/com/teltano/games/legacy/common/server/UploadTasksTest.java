/*
 * Runs the two upload tasks against the test server: one sends a stored game result, the other a
 * profile picture. statusAfterUpload inserts a notSent result, sends it with the generic request
 * task, waits on the recorder, and reads the status back from the database. sendPicture writes the
 * picture bytes to a file and returns which callback fired and with what argument.
 */
package com.teltano.games.legacy.common.server;

import static org.junit.Assert.assertEquals;

import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.ProfilePicture;
import com.teltano.games.legacy.common.models.Result;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import testutil.Recorder;
import testutil.ServerTest;

public class UploadTasksTest extends ServerTest {

    private String statusAfterUpload() throws Exception {
        ExtractorGames ex = new ExtractorGames(app);
        ex.open();
        Result result = new Result(0, 1, "ANIMALS", "", 2, 3, 1000, 5, "notSent");
        ex.insertResult(result);
        ex.close();
        Recorder recorder = new Recorder();
        // The task receives its own extractor and the result object, and it updates the status
        // that is read below.
        new GenericServerRequestAsyncTask(recorder, result.getUrlForServer(1),
                GenericServerRequestAsyncTask.TASK_SYNCHRO_RESULT, new ExtractorGames(app), result).executeTask();
        recorder.await();
        ex.open();
        // An empty list of unsent results means the row was marked sent; otherwise the first
        // unsent row's status is returned, and the inserted result is the only one in the
        // database.
        String status = ex.getResultsNotSent().isEmpty() ? "sent" : ex.getResultsNotSent().get(0).status;
        ex.close();
        return status;
    }

    @Test
    public void anUploadedResultIsSent() throws Exception {
        createAccount("ann", "ann@x.fr");
        assertEquals("sent", statusAfterUpload());
        // The server recorded the result's performance field as "3", matching the 3 given to the
        // Result constructor.
        assertEquals("3", server.results.get(0).get("performance"));
    }

    @Test
    public void aResultKeepsItsStatusWhenTheServerIsDown() throws Exception {
        // With the server stopped, the upload fails and the row keeps its notSent status.
        server.stop();
        assertEquals("notSent", statusAfterUpload());
    }

    private String[] sendPicture(byte[] content) throws Exception {
        File file = new File(app.getFilesDir(), "p.png");
        Files.write(file.toPath(), content);
        // Slot 0 holds the name of the callback that fired and slot 1 its argument; the array lets
        // the anonymous class write both.
        String[] got = new String[2];
        new SendPictureAsyncTask(new SendPictureInterface() {
            @Override public void onSuccess(String result) { got[0] = "onSuccess"; got[1] = result; }
            @Override public void onError(String result) { got[0] = "onError"; got[1] = result; }
        }, new ProfilePicture(7, file.getPath())).executeTask();
        // A non-null slot 0 shows that one of the callbacks has run.
        await(() -> got[0] != null);
        return got;
    }

    @Test
    public void aPictureIsSentOnlyWhenTheServerSaysOK() throws Exception {
        assertEquals("onSuccess", sendPicture(new byte[]{1, 2})[0]);
        // The server stored both bytes under the picture's id, 7.
        assertEquals(2, server.pictures.get("7").length);
        // An empty file ends in onError with the message emptyPicture.
        String[] got = sendPicture(new byte[0]);
        assertEquals("onError", got[0]);
        assertEquals("emptyPicture", got[1]);
    }
}
