/*
 * Runs the resources synchronization from its unzip-done step with hand-written fixture files in
 * the resources folder, then checks which media, saved games and error reports result. Each test
 * builds a fresh synchronization over the default preferences and a shared recorder of the steps
 * and errors sent to the UI. The fixtures stand in for the lists a download would unpack:
 * mediasToDelete.json for media files and questionsToDelete.json for question lists.
 */
package com.teltano.games.legacy.common.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.dao.ExtractorResources;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.common.models.AppResourcesManager;
import com.teltano.stimart.common.models.Person;

import org.json.JSONArray;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import testutil.ServerTest;
import testutil.SyncRecorder;

/** The branches of the resources synchronization, run from the unzip step on. */
public class SynchronizationResourcesTest extends ServerTest {

    /**
     * Collects the step values and the error count the synchronization reports; the retry test
     * reads both.
     */
    private final SyncRecorder ui = new SyncRecorder();

    private SynchronizationResources synchronization() {
        // A new instance is made on each call, so anything carried from one onError call to the
        // next lives in the preferences or in this recorder.
        return new SynchronizationResources(app, PreferenceManager.getDefaultSharedPreferences(app), "resources", "1", ui);
    }

    private void write(String path, String content) throws Exception {
        // Missing parent folders are created first, since Files.write does not create them.
        new File(path).getParentFile().mkdirs();
        Files.write(Paths.get(path), content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aMediaOutsideItsFolderIsNotDeleted() throws Exception {
        String res = AppResourcesManager.getAppResourcesManager().getPathResources();
        String images = AppResourcesManager.getAppResourcesManager().getPathImages();
        write(images + "a.png", "a");
        write(res + "keep.txt", "k");
        write(res + "images2/b.png", "b");
        // The first entry's thumbnail and the whole second entry point out of the images folder
        // with ../. Only a.png lies inside it, so only a.png is expected to be deleted.
        write(res + "mediasToDelete.json", "{\"files\":[{\"type\":\"images\",\"file\":\"a.png\",\"thumbnail\":\"../keep.txt\"},"
                + "{\"type\":\"images\",\"file\":\"../images2/b.png\",\"thumbnail\":\"x.png\"}]}");
        // Starting at the unzip-done step skips download and unzip, so the step reads the files
        // written just above.
        synchronization().doSynchro(SynchronizationResources.STEP_SYNCHRO_UNZIP_DONE);
        assertFalse(new File(images + "a.png").exists());
        assertTrue(new File(res + "keep.txt").exists());
        assertTrue(new File(res + "images2/b.png").exists());
    }

    @Test
    public void deletingAQuizzleListCleansItsSavedGamesOnly() throws Exception {
        ExtractorResources exR = new ExtractorResources(app);
        exR.open();
        // Two French QUIZZLE lists are inserted, and their local challenge ids are then looked up
        // by the list ids Q1 and Q2.
        exR.insertChallengesList(new JSONArray("[{\"lang\":\"fr\",\"questionList\":\"Q1\"},{\"lang\":\"fr\",\"questionList\":\"Q2\"}]"), "QUIZZLE");
        String q1 = exR.getChallengeIdByListServerId("QUIZZLE", "fr", "Q1");
        String q2 = exR.getChallengeIdByListServerId("QUIZZLE", "fr", "Q2");
        exR.close();
        Person ann = new Person(1, "Ann");
        ExtractorGames exG = new ExtractorGames(app);
        exG.open();
        // Ann gets one saved game per list: level 1 on Q1's challenge and level 2 on Q2's.
        exG.setGamePersonInfo(-1, ann, Game.QUIZZLE.gameNumber, 1, q1, "");
        exG.setGamePersonInfo(-1, ann, Game.QUIZZLE.gameNumber, 2, q2, "");
        exG.close();
        // Only Q1 is listed for deletion, so the level 1 save should go and the level 2 save
        // should stay.
        write(AppResourcesManager.getAppResourcesManager().getPathResources() + "questionsToDelete.json",
                "{\"questions\":[{\"game\":\"QUIZZLE\",\"lang\":\"fr\",\"questionList\":\"Q1\"}]}");

        synchronization().doSynchro(SynchronizationResources.STEP_SYNCHRO_UNZIP_DONE);
        exG.open();
        assertNull(exG.getGamePersonInfo(ann, Game.QUIZZLE.gameNumber, 1));
        assertNotNull(exG.getGamePersonInfo(ann, Game.QUIZZLE.gameNumber, 2));
        exG.close();
    }

    @Test
    public void errorsAreRetriedTwiceThenReported() {
        // With the server down, any synchronization restarted by onError fails again, which drives
        // the later error counts.
        server.stop();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        synchronization().onError(18);
        // The failure counter is written to the preferences, since the -1 default is not returned.
        assertEquals(0, prefs.getInt("nbSynchroResourcesFailed", -1));
        synchronization().onError(20);
        // After two errors the UI has received two steps, both 0, and no error report yet.
        assertEquals(Collections.nCopies(2, 0), ui.steps);
        assertEquals(0, ui.errors);
        synchronization().onError(99);
        // The third error reports to the UI once and leaves the counter at 2, without adding a
        // step.
        assertEquals(2, prefs.getInt("nbSynchroResourcesFailed", -1));
        assertEquals(1, ui.errors);
        assertEquals(2, ui.steps.size());
        synchronization().onError(32);
        assertEquals(2, ui.errors);
        // A further error is reported as well, and the counter stays at 2.
        assertEquals(2, prefs.getInt("nbSynchroResourcesFailed", -1));
        // the two retries fail too, and are reported
        await(() -> ui.errors == 4);
    }
}
