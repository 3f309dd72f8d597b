/*
 * Shows a full-screen review of a finished challenge game, built from a ChallengeGame passed in
 * the launching intent. onCreate loads the layout through the overridable setContentView() hook,
 * colours the views from Game.currentGame, then reads the game and calls prepareListData for
 * player 0. prepareListData builds parallel per-challenge lists: a header line, a status code, the
 * option list, the correct answer and image ids. It hands them to an AnswerItemExpandAdapter and
 * shows the right-answer count. The finish button closes the screen, handing control back to the
 * launching activity.
 */
package com.teltano.stimart.coco.legacy.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.Challenge;
import com.teltano.games.legacy.games.ChallengeGame;
import com.teltano.stimart.coco.R;
import com.teltano.stimart.coco.legacy.games.animals.AnimalsCocoActivity;
import com.teltano.stimart.coco.utils.AnswerItemExpandAdapter;
import com.brimevel.tools.Tools;
import com.brimevel.tools.ui.Colorize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ListChallengeAnswersActivity extends Activity {

    private static final String TAG = ListChallengeAnswersActivity.class.getSimpleName();
    protected RelativeLayout root;
    protected String mnemo;
    protected TextView nbAnswers;
    /**
     * Its background is tinted in onCreate; prepareListData writes the count text through the id
     * it is given.
     */
    protected Button finishBtn;
    /**
     * Copy read from the intent extra; prepareListData and the two-player subclass both read
     * challenges and answers from it.
     */
    protected ChallengeGame currentChallengeGame;

    /**
     * Status codes, one per challenge in listStatusAnswers, that the adapter receives to mark each
     * answer as right, wrong or left empty.
     */
    public static int GOODANSWER = 0;
    public static int BADANSWER = 1;
    public static int NOTANSWER = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before any content view is set, which is why both window
        // calls come before setContentView().
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hook that subclasses override to load a different layout; it must run before the
        // findViewById calls below or they find nothing.
        setContentView();

        root = findViewById(R.id.root);
        nbAnswers = findViewById(R.id.number_answers);
        finishBtn = findViewById(R.id.finishBtn);

        // get mnemonic
        mnemo = Game.currentGame.mnemonic;

        root.setBackgroundColor(this.getResources().getColor(Game.currentGame.colorGameBackgroundLightId));

        // colorize
        mnemo.toLowerCase();
        Colorize.colorizeBackground(nbAnswers, this.getResources().getColor(Game.currentGame.colorGameBackgroundId));
        Colorize.colorizeBackground(finishBtn, this.getResources().getColor(Game.currentGame.colorGameBackgroundId));

        Intent intent = this.getIntent(); // gets the previously created intent

        // Read under AnimalsCocoActivity.SER_KEY; every launcher in this package stores the game
        // under the same string, so the key works for all of them.
        currentChallengeGame =  (ChallengeGame)intent.getSerializableExtra(AnimalsCocoActivity.SER_KEY);
        prepareListData(R.id.number_answers, R.id.lvExp, currentChallengeGame.getNbRightAnswers(0), currentChallengeGame.getAnswers(0));
    }

    /**
     * Default single-player layout; ListChallengeAnswersTwoPlayerActivity overrides this to load
     * the two-player layout.
     */
    protected void setContentView() {
        setContentView(R.layout.activity_list_answer);
    }

    /**
     * Only finishBtn is handled; finishing returns control to the caller, which gets
     * onActivityResult when it started this screen for a result.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finishBtn:
                finish();
                break;
        }
    }

    /*
     * Preparing the list data
     */
    protected void prepareListData(int nbAnswersId, int lvId, int nbRightAnswers, List<String> allAnswersOfPlayer) {

        List<String> listDataHeader = new ArrayList<>();
        List<Integer> listStatusAnswers = new ArrayList<>();
        HashMap<Integer, List<String>> listChildData = new HashMap<>();
        List<String> listCorrectAnswers = new ArrayList<>();
        List<Integer> listImageFiles = new ArrayList<>();

        int resId;
        String str;

        Challenge[] challenges = currentChallengeGame.getChallenges();
        System.out.println("allAnswersOfPlayer : " + allAnswersOfPlayer);
        // Loops a fixed standardChallengeLength times, so both the challenges array and the answer
        // list must hold at least that many entries or get() throws.
        for (int i = 0; i < ChallengeGame.standardChallengeLength; i++) {
            Challenge c = challenges[i];
            String substring;
            // With no question the header carries no "for" suffix, only the answer verdict.
            if (c.getQuestion() == null) {
                substring = "";
            } else {
                substring = getResources().getString(R.string.for_answer_text) + "<font color=\"#595959\"><b> " + c.getQuestionString() + "</b></font>";
            }

            // An empty answer is marked NOTANSWER without calling isValid; padded answers from the
            // two-player game land here.
            if (allAnswersOfPlayer.get(i).isEmpty()) {
                str = getResources().getString(R.string.void_answer) + substring;
                listStatusAnswers.add(NOTANSWER);
            } else {

                if (c.isValid(allAnswersOfPlayer.get(i))) {
                    resId = R.string.right_answer_text;
                    listStatusAnswers.add(GOODANSWER);
                } else {
                    resId = R.string.wrong_answer_text;
                    listStatusAnswers.add(BADANSWER);
                }
                // The resource string is a format template, and the player's answer is inserted as
                // its argument.
                str = getResources().getString(resId, allAnswersOfPlayer.get(i)) + substring;
            }

            // Same index as the header, so the adapter can pair each header with its correct
            // answer.
            listCorrectAnswers.add(c.getAnswerString());
            Log.d(TAG, "c.getAnswerString(): " + c.getAnswerString());
            listDataHeader.add(str);
            // Adding child data
            List<String> options = Arrays.asList(challenges[i].getOptionsString());
            // Children are keyed by challenge index i, matching the header's position in
            // listDataHeader.
            listChildData.put(i, options);
            // get resIds
            if (c.getImageFileName() != null) {
                listImageFiles.add(Tools.getResourceIdByName(ListChallengeAnswersActivity.this, c.getImageFileName(), 0, "drawable"));
            }

        }

        // Plural form is picked by count and the count is also the format argument; for example 1
        // selects the singular form and formats it with 1.
        str = this.getResources().getQuantityString(R.plurals.numberOfRightAnswers, nbRightAnswers, nbRightAnswers);

        // Ids come in as parameters so the subclass can fill a second count view and list with
        // another player's data.
        TextView tv = findViewById(nbAnswersId);
        tv.setText(str);

        // Bind adapter to widget
        ExpandableListView lv = findViewById(lvId);
        // The adapter gets the five lists built above plus the game's main colour.
        lv.setAdapter(new AnswerItemExpandAdapter(this, listDataHeader, listChildData, listStatusAnswers, listCorrectAnswers, listImageFiles, getResources().getColor(Game.currentGame.colorGameBackgroundId)));
    }
}
