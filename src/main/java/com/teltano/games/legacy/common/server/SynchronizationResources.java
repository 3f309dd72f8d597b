/*
 * Downloads a resources archive, unpacks it into the resources folder and applies its JSON
 * manifests to the local database and media folders, resuming from a saved step. doSynchro stores
 * the start step and savePath, then either starts a DownloadFile with this object as listener or,
 * when the download is already done, calls onDownloadSuccess directly. onDownloadSuccess reports
 * steps to requesterUI, unzips when needed, moves map tiles, then handles questions.json,
 * questionsToDelete.json, timelines.json, audios.json and mediasToDelete.json in that order.
 * onError counts failures in shared preferences and starts a new synchronization from the saved
 * step before giving up. Because savePath and initialStep are set only in doSynchro, it must run
 * before onDownloadSuccess.
 */
package com.teltano.games.legacy.common.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bugsnag.android.Bugsnag;
import com.teltano.games.R;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.dao.ExtractorResources;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.stimart.common.activities.SynchronizationLauncher;
import com.teltano.stimart.common.models.AppResourcesManager;
import com.teltano.stimart.common.server.DownloadFile;
import com.teltano.stimart.common.server.DownloadFileInterface;
import com.teltano.stimart.common.server.Synchronization;
import com.brimevel.account.Account;
import com.brimevel.platform.AppManager;
import com.brimevel.platform.SynchroFinishInterface;
import com.brimevel.platform.server.ConnectionConstants;
import com.brimevel.platform.server.SynchronizationTask;
import com.brimevel.tools.Tools;
import com.brimevel.tools.zip.UnZipper;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynchronizationResources extends Synchronization implements DownloadFileInterface, com.teltano.stimart.common.models.SynchronizationResources {

    /**
     * Archive name, used both as the download target and as the file the unzipper reads inside
     * savePath.
     */
    private static final String FILE_NAME = "UpdateResources.zip";
    /**
     * Folder that receives both the archive and its extracted manifests.
     */
    private String savePath;
    /**
     * Step the run started from. 1 or 2 skips the download, and 2 also skips the unzip.
     */
    private int initialStep = 0;

    /**
     * Target for map tiles, relative to external storage.
     */
    private String pathMapInstalled = "osmdroid/tiles";
    /**
     * Step codes passed to requesterUI.onStepFinish and compared with initialStep.
     */
    public static final int STEP_SYNCHRO_DOWNLOAD_DONE = 1;
    public static final int STEP_SYNCHRO_UNZIP_DONE = 2;
    /**
     * Receives progress, step and error notices from every stage.
     */
    SynchroFinishInterface requesterUI;

    public SynchronizationResources(Context context, SharedPreferences sharedPrefs, String url, String codeForEndOfSynchro, SynchroFinishInterface requesterUI) {
        super(context, sharedPrefs, url, codeForEndOfSynchro);
        this.requesterUI = requesterUI;
    }

    @Override
    public void doSynchro(int step) throws Exception {

        initialStep = step;

        savePath = AppResourcesManager.getAppResourcesManager().getPathResources();
        Log.d("pathFolder", savePath);
        // For example, step 0 or -1 downloads the archive, while step 1 or 2 resumes with the
        // already downloaded file.
        if (initialStep != STEP_SYNCHRO_DOWNLOAD_DONE && initialStep != STEP_SYNCHRO_UNZIP_DONE) {
            Log.d("SynchroResources", "Download resources file");

            // The resource flag decides whether the account code is read and sent in the request
            // URL.
            boolean isUsingCode = Tools.isResourceTrue(context, R.string.synchro_res_use_code);
            String code = null;
            if (isUsingCode) {
                code = Account.loadAccount(sharedPrefs).getCode();
            }

            com.teltano.stimart.utils.Tools.getFilesInFolder(AppResourcesManager.getAppResourcesManager().getPathImages());
            com.teltano.stimart.utils.Tools.getFilesInFolder(AppResourcesManager.getAppResourcesManager().getPathCards());
            com.teltano.stimart.utils.Tools.getFilesInFolder(AppResourcesManager.getAppResourcesManager().getPathMaps());
            com.teltano.stimart.utils.Tools.fileExists(3, "proverbs.xml");
            com.teltano.stimart.utils.Tools.getFilesInFolder(AppResourcesManager.getAppResourcesManager().getPathAudios());


            //get url depending on code or not
            String urlGetResources = ConnectionConstants.urlGetResourcesForApp(isUsingCode, code, sharedPrefs);

            Log.d("urlGetResourcesForApp", "url " + urlGetResources);

            //launch download
            DownloadFile downloadFile = new DownloadFile(this, savePath);
            // DownloadFile reports back through this object's onDownloadSuccess, onDownloadFailure
            // and onDownloadProgress.
            downloadFile.downloadFileByUrl(urlGetResources, FILE_NAME);
            Log.d("synchro", "onDownloadSuccess 1");
        } else {
            Log.d("SynchroResources", "Download already done");
            // Resumed run: onDownloadSuccess decides from initialStep whether the archive still
            // needs unzipping.
            onDownloadSuccess();
            Log.d("synchro", "onDownloadSuccess 2");

        }
    }

    @Override
    public void doAddResult() {
        //Not used here
    }

    /**
     * Inserts question lists keyed by game mnemonic. Only games listed in R.array.questionGames
     * are read, so other keys in the JSON are ignored, and a listed game with no array is skipped.
     * Invalid JSON throws after open, and the finally block still closes the extractor.
     */
    private void saveQuestionsFromString(String allQuestions) throws Exception {

        ExtractorResources exR = new ExtractorResources(context);

        String[] gamesWithQuestions = context.getResources().getStringArray(R.array.questionGames);
        exR.open();
        try {
            JSONObject jsonOfQuestions = new JSONObject(allQuestions);

            for (String game : gamesWithQuestions) {
                Log.e(TAG, "DEBUG : Looping ; game = " + game);
                JSONArray jsonArrayQuestion = jsonOfQuestions.optJSONArray(game);
                Log.e(TAG, "DEBUG : json for this game : " + jsonOfQuestions.optString(game));
                if (jsonArrayQuestion != null) {
                    Log.e(TAG, "DEBUG : jsonArrayQuestion is not null");
                    exR.insertChallengesList(jsonArrayQuestion, game);
                }
            }
        } finally {
            exR.close();
        }
    }

    /**
     * Removes question lists named in the "questions" array, where each entry has game, lang and
     * questionList. All three are required, and getString throws if one is missing, which stops
     * the remaining entries.
     */
    private void deleteQuestionsFromString(String allQuestions) throws Exception {

        ExtractorResources exR = new ExtractorResources(context);
        exR.open();
        try {
            JSONObject jsonOfQuestions = new JSONObject(allQuestions);

            JSONArray jsonArrayQuestion = jsonOfQuestions.optJSONArray("questions");
            if (jsonArrayQuestion != null) {
                String game, lang, questionList, challengeId;
                for (int i = 0; i < jsonArrayQuestion.length(); i++) {

                    JSONObject question = jsonArrayQuestion.getJSONObject(i);
                    game = question.getString("game");

                    questionList = question.getString("questionList");

                    //récupérer id du challenge en bdd
                    challengeId = exR.getChallengeIdByListServerId(game, question.getString("lang"), questionList);

                    Log.d(TAG, question.getString("game") + "  " + question.getString("lang") + "   " + questionList);
                    exR.deleteChallengeByListId(game, question.getString("lang"), questionList);

                    // Only QUIZZLE entries also clear the stored person scores tied to that
                    // challenge, each with its own ExtractorGames opened and closed.
                    if (game.equals("QUIZZLE")) {
                        int currentGameNumber = Game.getGameByMnemo(game).gameNumber;
                        //suppression des scores liés à ce challenge
                        ExtractorGames exG = new ExtractorGames(context);
                        exG.open();
                        exG.cleanGamePersonInfo(currentGameNumber, challengeId);
                        exG.close();
                    }
                }
            }
        } finally {
            exR.close();
        }
    }

    /**
     * Inserts the "CARDS" array. optJSONArray gives null when the key is absent, and that value is
     * passed on to insertCardsList as it is.
     */
    private void saveCardsFromFile(String allCards) throws Exception {

        ExtractorResources exR = new ExtractorResources(context);
        exR.open();
        try {
            JSONObject jsonOfCards = new JSONObject(allCards);

            JSONArray jsonArrayCards = jsonOfCards.optJSONArray("CARDS");
            exR.insertCardsList(jsonArrayCards);
        } finally {
            exR.close();
        }
    }

    /**
     * Same pattern as the cards import, using the "audios" array.
     */
    private void saveAudiosFromFile(String allAudios) throws Exception {

        ExtractorResources exR = new ExtractorResources(context);
        exR.open();
        try {
            JSONObject jsonOfAudios = new JSONObject(allAudios);

            JSONArray jsonArrayAudios = jsonOfAudios.optJSONArray("audios");
            exR.insertAudiosList(jsonArrayAudios);
        } finally {
            exR.close();
        }
    }

    /**
     * When the unpacked maps folder exists, empties the tile folder under external storage,
     * creates its parent, and moves the maps folder there by rename. If the maps folder is absent,
     * nothing changes. Whether the delete and rename worked is only logged.
     */
    private void installGeoGameMaps() {
        File newPath = new File(AppResourcesManager.getAppResourcesManager().getPathMaps());
        Log.d("res maps", newPath.getPath());

        if (newPath.exists()) {
            boolean renamed = false;

            File fileMaps = new File(Environment.getExternalStorageDirectory(), pathMapInstalled);
            Log.d("res maps", "map exists, change path to : " + fileMaps.getAbsolutePath());
            boolean deleted = com.teltano.stimart.utils.Tools.deleteOrEmptyFolder(fileMaps, true);
            fileMaps.getParentFile().mkdirs();

            renamed = newPath.renameTo(fileMaps);

            Log.d(TAG, "deleted : " + deleted + ", renamed : " + renamed);
        }
    }

    /**
     * Deletes media listed in the "files" array. "audios" removes file plus any file2 to file5
     * from the audio folder and their audioDescription and audioFile rows. "images" removes file
     * and thumbnail. "cards" removes file, and removes the CARD row only for TIMELINE. Other types
     * are ignored. The JSON is parsed before the extractor is opened.
     */
    private void deleteMediaFilesFromString(String allDeleteMediasDatas) throws Exception {

        ExtractorResources exR = new ExtractorResources(context);

        JSONObject jsonObjectMedias = new JSONObject(allDeleteMediasDatas);
        JSONArray jsonArrayFiles = jsonObjectMedias.optJSONArray("files");

        exR.open();
        try {
            for (int i = 0; i < jsonArrayFiles.length(); i++) {
                JSONObject file = jsonArrayFiles.getJSONObject(i);

                String type = file.getString("type");
                if (type.equals("audios")) {
                    //file
                    deleteMediaFile(AppResourcesManager.getAppResourcesManager().getPathAudios(), file.getString("file"));

                    //file2, file3, file4 and file5
                    for (int j = 2; j <= 5; j++) {
                        if (file.has("file" + j)) {
                            deleteMediaFile(AppResourcesManager.getAppResourcesManager().getPathAudios(), file.getString("file" + j));
                        }
                    }
                    //Delete relative datas from DB
                    exR.deleteElementMedia("audioDescription", file.getInt("serverId"));
                    exR.deleteElementMedia("audioFile", file.getInt("serverId"));

                } else if (type.equals("images")) {
                    deleteMediaFile(AppResourcesManager.getAppResourcesManager().getPathImages(), file.getString("file"));
                    deleteMediaFile(AppResourcesManager.getAppResourcesManager().getPathImages(), file.getString("thumbnail"));
                } else if (type.equals("cards")) {
                    deleteMediaFile(AppResourcesManager.getAppResourcesManager().getPathCards(), file.getString("file"));
                    //delete card from DB
                    if (file.getString("game").equals("TIMELINE")) {
                        exR.deleteElementMedia("CARD", file.getInt("serverId"));
                    }
                }
            }
        } finally {
            exR.close();
        }
    }

    /**
     * Deletes folder + name only when its canonical path lies inside folder. For example, folder
     * "/res/audios/" with name "../db.sqlite" resolves to "/res/db.sqlite", which fails the prefix
     * check, so nothing is deleted. folder must already end with a separator, because
     * "/res/audios" + "a.mp3" resolves to "/res/audiosa.mp3", which also fails the check.
     */
    private static void deleteMediaFile(String folder, String name) throws IOException {
        String basePath = new File(folder).getCanonicalPath();
        // The trailing separator stops a sibling such as "/res/audios2" from passing the prefix
        // check for "/res/audios".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        String targetPath = new File(folder + name).getCanonicalPath();
        if (targetPath.startsWith(basePath)) {
            com.teltano.stimart.utils.Tools.deleteFile(folder + name);
        }
    }


    @Override
    public void onDownloadSuccess() throws Exception {

        Log.d(TAG, "onDownloadSuccess()");

        // Step 1 is reported on resumed runs too, before any further work.
        requesterUI.onStepFinish(STEP_SYNCHRO_DOWNLOAD_DONE);
        // initialStep -1, 0 or 1 unzips. 2 skips it because the extracted files are already in
        // savePath.
        if (initialStep < STEP_SYNCHRO_UNZIP_DONE) {
            //unzip downloaded file
            UnZipper.unZip(this.savePath, this.savePath, FILE_NAME);
        }
        requesterUI.onStepFinish(STEP_SYNCHRO_UNZIP_DONE);

        // Runs after unzipping so the maps come from this archive.
        installGeoGameMaps();

        String allQuestionsPath = this.savePath + "/questions.json";
        Log.d(TAG, allQuestionsPath + " exists ? " + com.teltano.stimart.utils.Tools.fileExists(allQuestionsPath));

        // Each manifest is deleted after it is applied so a later run does not apply it again. If
        // applying it throws, the exception skips the delete, and the file stays for the next run.
        if (com.teltano.stimart.utils.Tools.fileExists(allQuestionsPath)) {
            //load file 'questions.json'
            String allQuestions = com.teltano.games.legacy.common.utils.Tools.loadFileContent(allQuestionsPath);

            Log.d(TAG, "Value of allQuestions = " + allQuestions);

            // Null content skips the import, but the manifest is still deleted.
            if (allQuestions != null) {
                //Save all questions in databases
                saveQuestionsFromString(allQuestions);
            }
            //Delete file containing all questions
            com.teltano.stimart.utils.Tools.deleteFile(allQuestionsPath);
        }

        // Deletions run after the question inserts, so a list present in both files ends up
        // removed.
        String allQuestionsToDeletePath = this.savePath + "/questionsToDelete.json";
        if (com.teltano.stimart.utils.Tools.fileExists(allQuestionsToDeletePath)) {
            //load file 'questionsToDelete.json'
            String allQuestions = com.teltano.games.legacy.common.utils.Tools.loadFileContent(allQuestionsToDeletePath);
            if (allQuestions != null) {
                //Delete all questions selected from databases
                deleteQuestionsFromString(allQuestions);
            }
            //Delete file containing all questions to delete
            com.teltano.stimart.utils.Tools.deleteFile(allQuestionsToDeletePath);

        }
        //Timelines
        String allTimelinesPath = this.savePath + "/timelines.json";
        if (com.teltano.stimart.utils.Tools.fileExists(allTimelinesPath)) {
            //load file 'timelines.json'
            String allCards = com.teltano.games.legacy.common.utils.Tools.loadFileContent(allTimelinesPath);
            if (allCards != null) {
                //Save all cards in databases
                saveCardsFromFile(allCards);
            }
            //Delete file containing all cards
            com.teltano.stimart.utils.Tools.deleteFile(allTimelinesPath);
        }

        //Audios
        String allAudiosPath = this.savePath + "/audios.json";
        if (com.teltano.stimart.utils.Tools.fileExists(allAudiosPath)) {
            //load file 'audios.json'
            String allAudios = com.teltano.games.legacy.common.utils.Tools.loadFileContent(allAudiosPath);
            if (allAudios != null) {
                //Save all audios in databases
                saveAudiosFromFile(allAudios);
            }
            //Delete file containing all audios
            com.teltano.stimart.utils.Tools.deleteFile(allAudiosPath);
        }

        //Media to delete
        String allDeleteMediasPath = this.savePath + "/mediasToDelete.json";
        if (com.teltano.stimart.utils.Tools.fileExists(allDeleteMediasPath)) {
            //load file 'mediasToDelete.json'
            String allDeleteMedias = com.teltano.stimart.utils.Tools.loadFileContent(allDeleteMediasPath);
            if (allDeleteMedias != null) {
                //Delete all audios and images in databases and folders
                deleteMediaFilesFromString(allDeleteMedias);
            }
            //Delete file containing all medias to delete
            com.teltano.stimart.utils.Tools.deleteFile(allDeleteMediasPath);
        }

    }

    @Override
    public void onDownloadFailure(Exception exception) {
        // Only logs and reports to Bugsnag. requesterUI is not notified from here.
        Log.e(TAG, "onDownloadFailure - " + exception.getMessage());
        exception.printStackTrace();
        Bugsnag.notify(exception);
    }

    @Override
    public void onDownloadProgress(long bytesRead, int totalBytes) {
        // Expects a positive totalBytes. Integer division truncates before rounding, so 512 of
        // 2048 bytes gives 51200 / 2048 = 25.
        requesterUI.setSynchroProgress(Math.round(bytesRead * 100 / totalBytes));
    }

    @Override
    public void onSynchroSuccess(int type) {
        Log.d(TAG, "onSynchroSuccess");

        // Records which app version the resources were fetched for.
        sharedPrefs.edit().putString("current_version_name", AppManager.getAppManager().getVersionName()).apply();

        //reset step
        sharedPrefs.edit().putInt("managerResourcesStep", -1).apply();

        //reset number of fails for resources
        sharedPrefs.edit().putInt("nbSynchroResourcesFailed", -1).apply();
    }

    @Override
    public void onError(int synchroSubType) {
        int nbFails;

        // 32: max downloads reached, 18: download error, 20: unzip error
        if (synchroSubType == 32) {
            Log.d("onError", "Max downloads reached error");
            requesterUI.onError();
        }
        else {

            if (synchroSubType == 18) {
                Log.d("onError", "Download error");
            } else if (synchroSubType == 20) {
                Log.d("onError", "Unzip error");
            }

            //increase number of fails
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing value counts as -1. After a success reset, the first error gives 0 and the
            // second gives 1, and both retry. The third gives 2 and is reported.
            nbFails = sharedPref.getInt("nbSynchroResourcesFailed", -1) + 1;
            sharedPrefs.edit().putInt("nbSynchroResourcesFailed", nbFails).apply();
            Log.d("onError", "Error synchro resources number " + nbFails);

            //if nb of fails <= 1, retry from step
            if (nbFails <= 1) {
                // A missing step defaults to 0, which means a full download.
                int step = sharedPref.getInt("managerResourcesStep", 0);
                Log.d("onError", "Retry synchro resources from step " + step);
                try {
                    //retry download
                    com.teltano.stimart.common.models.SynchronizationResources synchronization = SynchronizationLauncher.getSynchronizationFactory().createSynchronizationResources(context, sharedPrefs, "resources", codeForEndOfSynchro, requesterUI);

                    SynchronizationTask synchronizationTaskResources = new SynchronizationTask(context, synchronization, requesterUI, sharedPrefs, step);
                    synchronizationTaskResources.executeTask();
                    // Step 0 is reported once the retry has been launched.
                    requesterUI.onStepFinish(0);

                } catch (Exception e) {
                    e.printStackTrace();
                    // 0 matches none of the codes above, so it goes through the counting path
                    // again. Each pass raises the counter, which ends the retries after two.
                    onError(0);
                }
            }

            // The same branch is reached from an unknown code, which also counts toward the limit.
            if (nbFails > 1) {
                Log.d("onError", "Error synchro resources");
                requesterUI.onError();
            }
        }
    }
}
