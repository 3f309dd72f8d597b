/*
 * Tests SyncUtils.synchro with SyncType.DATA against the test server, recording its callbacks in a
 * SyncRecorder. A full run imports challenges and medias into the database and files, removes old
 * files, then uploads the results and profile pictures not yet sent. Other tests cover the
 * maxDownloadsReached end code, resuming from a stored managerResourcesStep, and a failed
 * download.
 */
package com.teltano.games.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.dao.ExtractorResources;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.stimart.common.models.AppResourcesManager;
import com.teltano.stimart.common.models.Person;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import testutil.ServerTest;
import testutil.SyncRecorder;

public class SyncUtilsTest extends ServerTest {

    /**
     * Waits for whichever ends the run first, a finish code or a counted error, so both success
     * and failure tests can use it.
     */
    private SyncRecorder synchro() {
        SyncRecorder recorder = new SyncRecorder();
        SyncUtils.synchro(1, SyncType.DATA, app, recorder);
        await(() -> recorder.finishCode != null || recorder.errors > 0);
        return recorder;
    }

    private static boolean exists(String path) {
        return new File(path).exists();
    }

    @Test
    public void synchroImportsTheResourcesThenUploadsWhatWasNotSent() throws Exception {
        // Seeds one person with a picture and one result marked "notSent", so the upload stage has
        // exactly one of each to send.
        createAccount("ann", "ann@x.fr");
        ExtractorGames exG = new ExtractorGames(app);
        exG.open();
        Person ann = new Person(0, "Ann");
        File picture = new File(app.getFilesDir(), "ann.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        exG.insertPerson(ann, picture.getPath());
        exG.insertResult(new Result(0, ann.getId(), "INTRUS", "", 1, 4, 60000, 1, "notSent"));
        exG.close();

        SyncRecorder recorder = synchro();
        assertEquals(Integer.valueOf(0), recorder.finishCode);
        // A successful run reports steps 1 then 2, and its last progress value is 100.
        assertEquals(Arrays.asList(1, 2), recorder.steps);
        assertEquals(100, (int) recorder.progress.get(recorder.progress.size() - 1));

        ExtractorResources exR = new ExtractorResources(app);
        exR.open();
        assertEquals(5, exR.getChallenges("INTRUS", "fr").size());
        assertEquals(5, exR.getChallenges("INTRUS", "en").size());
        assertEquals("voiture", exR.getChallenges("INTRUS", "fr").get(0).getString("answer"));
        assertNull(exR.getChallengeIdByListServerId("QUIZZLE", "fr", "Q2"));
        assertEquals(1, exR.getChallenges("QUIZZLE", "fr").size());
        assertEquals(5, exR.getChallenges("ANIMALS", "fr").size());
        assertEquals(1, exR.getMedias("CARD").size());
        assertEquals(1, exR.getMedias("audioFile").size());
        assertEquals(1, exR.getMedias("audioDescription").get(0).getInt("serverId"));
        exR.close();

        AppResourcesManager res = AppResourcesManager.getAppResourcesManager();
        // After the run the new image and audio must be on disk, while the old image, its
        // thumbnail, card2 and old.mp3 must be absent.
        assertTrue(exists(res.getPathImages() + "lion.png"));
        assertFalse(exists(res.getPathImages() + "old.png"));
        assertFalse(exists(res.getPathImages() + "old_thumb.png"));
        assertFalse(exists(res.getPathCards() + "card2.png"));
        assertFalse(exists(res.getPathAudios() + "old.mp3"));
        assertTrue(exists(res.getPathAudios() + "chat.mp3"));
        // None of the downloaded resource JSON files may remain in the resources folder.
        for (String json : new String[]{"questions", "questionsToDelete", "timelines", "audios", "mediasToDelete"}) {
            assertFalse(exists(res.getPathResources() + json + ".json"));
        }
        // The maps folder is gone, while a map tile is found under osmdroid/tiles in external
        // storage.
        assertFalse(exists(res.getPathMaps()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "osmdroid/tiles/0.png").exists());
        // The default here is 0, so reading -1 means the run wrote -1 as its final step.
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(app).getInt("managerResourcesStep", 0));

        // Uploads continue after the finish code, so the test waits for the server rather than
        // asserting at once.
        await(() -> server.results.size() == 1 && server.pictures.size() == 1);
        assertEquals("INTRUS", server.results.get(0).get("game"));
        // exG was closed above and must be reopened; the wait ends when neither the result nor the
        // picture is listed as not sent.
        exG.open();
        await(() -> exG.getResultsNotSent().isEmpty() && exG.getProfilePicturesNotSent().isEmpty());
        exG.close();
    }

    @Test
    public void maxDownloadsReachedFinishesWithItsCodeAndNoError() {
        // The server ends the synchronization with this error name; it gives finish code 32 and
        // counts no error.
        server.endOfSynchroError = "maxDownloadsReached";
        SyncRecorder recorder = synchro();
        assertEquals(Integer.valueOf(32), recorder.finishCode);
        assertEquals(0, recorder.errors);
    }

    @Test
    public void aRunFromTheUnzipStepSkipsTheDownload() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Step 2 is stored and questions.json is placed in the resources folder, so the run starts
        // past the download: zero resource downloads, yet five English INTRUS challenges are
        // imported.
        prefs.edit().putInt("managerResourcesStep", 2).commit();
        String folder = AppResourcesManager.getAppResourcesManager().getPathResources();
        Files.copy(Paths.get("stubs/server/data/resources/questions.json"), Paths.get(folder, "questions.json"));

        SyncRecorder recorder = synchro();
        assertEquals(Integer.valueOf(0), recorder.finishCode);
        assertEquals(0, server.resourceDownloads);
        ExtractorResources exR = new ExtractorResources(app);
        exR.open();
        assertEquals(5, exR.getChallenges("INTRUS", "en").size());
        exR.close();
    }

    @Test
    public void aFailedDownloadIsRetriedFromTheStoredStepThenReported() {
        // With the server down, step 0 is reported twice, one error is counted and no finish code
        // arrives.
        server.stop();
        SyncRecorder recorder = synchro();
        assertEquals(1, recorder.errors);
        assertNull(recorder.finishCode);
        assertEquals(Arrays.asList(0, 0), recorder.steps);
    }
}
