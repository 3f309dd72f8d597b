/*
 * Provides language-dependent resource names and alternate-language text, driven by the global
 * Game state and the AppManager languages. Image file names come from the current mode plus a
 * language suffix. Alternate titles and descriptions are found by loading the other language's
 * image list and matching on the image name. Audio challenge options are swapped when the selected
 * language is the extra language.
 */
package com.teltano.stimart.coco.legacy.models;

import android.content.Context;
import android.util.Log;

import com.teltano.games.legacy.common.models.BilingualManagerInterface;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.ChallengeQuestion;
import com.teltano.games.legacy.games.GameImage;
import com.teltano.games.legacy.games.GameImageProvider;
import com.teltano.games.legacy.games.music.models.AudioChallenge;
import com.teltano.stimart.coco.R;
import com.brimevel.platform.AppManager;

public class BilingualManager implements BilingualManagerInterface {
    @Override
    public String getGameImageFile(String language) {
        String gameImageFile = Game.currentGame.mode;
        if (! language.equals("fr")) {
            gameImageFile += "_" + language;
        }

        return gameImageFile;
    }

    @Override
    public void setBilingualDescription(GameImage puzzleGameImage, Context context, String extraLanguage) {
        Log.d("BilingualManager", "setBilingualDescription: " + extraLanguage);
        String puzzleGameImageName = puzzleGameImage.image;

        String modeExtraLang = Game.currentGame.mode;
        if (extraLanguage.equals("fr")) {
            modeExtraLang += "_" + AppManager.getAppManager(context).getLangExtra();
        }
        try {
            GameImageProvider puzzleProvider = GameImageProvider.getGameImageProvider(context.getResources().getString(R.string.puzzle_provider));

            Log.d("BilingualManager", "setBilingualDescription: call getGameImages " + modeExtraLang);
            GameImage [] puzzleGameImagesExtra = puzzleProvider.getGameImages(context, Game.currentGame.level, modeExtraLang);

            // A null list, or no matching image name, leaves the image without alternate text.
            if (puzzleGameImagesExtra != null)
            {
                for (int i = 0; i < puzzleGameImagesExtra.length; i++) {
                    if (puzzleGameImagesExtra[i].image.equals(puzzleGameImageName))
                    {
                        puzzleGameImage.alternateDescription = puzzleGameImagesExtra[i].description;
                        puzzleGameImage.alternateTitle = puzzleGameImagesExtra[i].title;
                        puzzleGameImage.alternateFlagName = "flag_" + (extraLanguage.equals("fr") ? AppManager.getAppManager(context).getLangExtra(): AppManager.getAppManager(context).getLang());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("exception "+e);
        }
    }

    @Override
    public void setBilingualAudioChallenges(ChallengeQuestion[] challengeQuestions, Context context) {
        String selectedLang;
        if (Game.language == 0){
            selectedLang = context.getResources().getString(R.string.first_language_mnemo);
        }
        else
        {
            selectedLang = context.getResources().getString(R.string.second_language_mnemo);
        }

        System.out.println(" ## selectedLang : " + selectedLang + "," + AppManager.getAppManager().getLangExtra());
        if (selectedLang.equals(AppManager.getAppManager().getLangExtra())) // selected lang is the extra language
        {
            for (ChallengeQuestion challengeQuestion: challengeQuestions) { // swap the options
                AudioChallenge audioChallenge = (AudioChallenge) challengeQuestion;

                for (int i = 0 ; i < audioChallenge.getOptions().length; i++) {
                    String temp = audioChallenge.getOptionLangExtra(i);
                    audioChallenge.setOptionLangExtra(i, audioChallenge.getOption(i));
                    audioChallenge.setOption(i, temp);
                }
                System.out.println(" ## audioChallenge : " + audioChallenge.getOptions() + "," + audioChallenge.getOptionsLangExtra());

            }
        }
    }
        @Override
        public String getBilingualResourceFilePrefix (Context context){
            String result;
            if (Game.language == 0)
            {
                result = context.getResources().getString(R.string.first_language_mnemo);
            }
            else
            {
                result = context.getResources().getString(R.string.second_language_mnemo);
            }

            return result;
        }
}
