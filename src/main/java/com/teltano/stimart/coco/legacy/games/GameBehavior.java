/*
 * Supplies the end-of-game behaviour for COCO: sounds and coach animation when the results dialog
 * shows, and the texts of the score dialog. buildScoreInformation sorts a result into first
 * result, equal, better or worse than best, and formats both values as a time or a counted
 * quantity. It then picks a coach line from a JSON asset that matches the case, language, game and
 * sub-mode. Game.currentGame and Person.currentPerson must be set before either method runs.
 */
package com.teltano.stimart.coco.legacy.games;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.Log;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.utils.DialogManager;
import com.teltano.games.legacy.common.utils.Tools;
import com.teltano.games.legacy.games.GameActivity;
import com.teltano.games.legacy.games.GameBehaviorInterface;
import com.teltano.stimart.coco.R;
import com.teltano.stimart.common.models.AppResourcesManager;
import com.teltano.stimart.common.models.Person;
import com.teltano.stimart.utils.MathRandom;
import com.brimevel.utils.MediaPlayerManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameBehavior implements GameBehaviorInterface{

	private final static String TAG = GameBehavior.class.getSimpleName();

	public GameBehavior() {

	}

	@Override
	public void gameOverAnimation(Context context, final DialogManager dialog, String performanceType){
		// With a null dialog, neither the sound nor the animation starts.
		if (dialog != null){
			if(Game.currentGame == Game.BREAK_TIME) {

                // The cast requires coach_break_time to be an animation-list drawable.
                AnimationDrawable coachAnimImageDrawable = (AnimationDrawable)context.getResources().getDrawable(R.drawable.coach_break_time);
                dialog.setCoachImageDrawable(coachAnimImageDrawable);
                coachAnimImageDrawable.start();
                ArrayList<String> reactionSounds = Tools.getEffortSoundsEndGame(performanceType, true);
                MediaPlayerManager.getInstance().initializeMediaPlayer(context, R.raw.applause_sound);
                MediaPlayerManager.getInstance().playCurrentAudio();
                // The reaction clip is started from the applause's completion callback, so the two
                // sounds play one after the other.
                MediaPlayerManager.getInstance().onCompletedListener(mediaPlayer1 -> {
                    //Pick randomly a reaction
                    int rand = MathRandom.chooseRandom(0, reactionSounds.size()-1);
                    // The clip path is the coach-reactions directory, then the chosen name, then
                    // ".mp3".
                    MediaPlayerManager.getInstance().initializeMediaPlayer(AppResourcesManager.getAppResourcesManager().getPathAudiosCoachReactions() + reactionSounds.get(rand) + ".mp3");
                    MediaPlayerManager.getInstance().onCompletedListener(mp -> {
                        MediaPlayerManager.getInstance().releaseMediaPlayer();
                    });
                    MediaPlayerManager.getInstance().playCurrentAudio();
                });
            }else {
                // Use a normal final sound for the other games

                MediaPlayerManager.getInstance().initializeMediaPlayer(context, R.raw.applause_sound);
                MediaPlayerManager.getInstance().playCurrentAudio();
                MediaPlayerManager.getInstance().onCompletedListener(mediaPlayer -> {
                    MediaPlayerManager.getInstance().releaseMediaPlayer();
                });
            }

			// This runs in both branches, right after the sound has been started.
			Tools.gameOverAnimation(context, dialog);
		}
	}

	@Override
	public GameActivity.ScoreInformation buildScoreInformation(Context context, int performanceValue, int bestPerformanceValue) {

		Log.d(TAG, "buildScoreInformation : "+ "currentPerformance = " + performanceValue + " | " + "bestPerformance = " + bestPerformanceValue);

		String playAgainTitle = "";
		String playAgainMessage = "";
		String currentPerf = null;
		String bestPerf = null;
		boolean newBestPerformance = false;

		String interactionType = "";
		// The plurals name is built from the game mnemonic, e.g. mnemonic "XY" gives
		// "performance_type_xy"; performance_type_points is passed along with it.
		int quantityResourceId = com.brimevel.tools.Tools.getResourceIdByName(context,"performance_type_" + Game.currentGame.mnemonic.toLowerCase(), R.plurals.performance_type_points, "plurals");
		boolean timeBased = Game.currentGame.timeBasedPerformance;


		// When scores are hidden or no best exists yet, the result counts as a first one: only the
		// current value is shown, bestPerf stays null, and the newRecord lines are used.
		if(!com.brimevel.tools.Tools.isResourceTrue(context, R.string.score_display) || bestPerformanceValue == GameActivity.NO_PERFORMANCE_SET) {
			playAgainTitle = context.getString(R.string.dialog_playagain_title, Person.currentPerson.getFirstName());
			playAgainMessage = context.getString(R.string.dialog_playagain_message_not_bestperf);
			interactionType = "newRecord";

			//currentPerf
			if(Game.currentGame.timeBasedPerformance) {
				// Time-based values are milliseconds turned into text; an unset value leaves the
				// string null.
				currentPerf = performanceValue == GameActivity.NO_PERFORMANCE_SET?null:com.brimevel.tools.Tools.convertMilliseconds(performanceValue);
			} else {
				// For example, 12 with a plural that reads "points" gives "12 points".
				currentPerf = performanceValue == GameActivity.NO_PERFORMANCE_SET?null:performanceValue + " " + context.getResources().getQuantityString(quantityResourceId, performanceValue);
			}
		} else {
			// Both strings are built from bestPerformanceValue, which here equals the current
			// value, so they read the same.
			if (performanceValue == bestPerformanceValue){
				playAgainTitle = context.getString(R.string.dialog_playagain_title, Person.currentPerson.getFirstName());
				playAgainMessage = context.getString(R.string.dialog_playagain_title_equal_bestperf);
				newBestPerformance = false;
				interactionType = "equalRecord";
				if (Game.currentGame.timeBasedPerformance){
					currentPerf = bestPerformanceValue == GameActivity.NO_PERFORMANCE_SET?null:com.brimevel.tools.Tools.convertMilliseconds(bestPerformanceValue);
					bestPerf = performanceValue == GameActivity.NO_PERFORMANCE_SET?null:com.brimevel.tools.Tools.convertMilliseconds(bestPerformanceValue);
				} else {
					currentPerf = bestPerformanceValue == GameActivity.NO_PERFORMANCE_SET?null:bestPerformanceValue + " " + context.getResources().getQuantityString(quantityResourceId, bestPerformanceValue);
					bestPerf = performanceValue == GameActivity.NO_PERFORMANCE_SET?null:bestPerformanceValue + " " + context.getResources().getQuantityString(quantityResourceId, bestPerformanceValue);
				}

			} else if ((Game.currentGame.ascendantPerformance && performanceValue > bestPerformanceValue) ||
					(!Game.currentGame.ascendantPerformance && performanceValue < bestPerformanceValue)){

				// Reached when the result beats the best. If ascendantPerformance is set, a higher
				// value wins, e.g. best 40 and current 55; otherwise a lower one wins, e.g. best
				// 30000 ms and current 25000 ms.
				playAgainTitle = context.getString(R.string.dialog_playagain_title, Person.currentPerson.getFirstName());
				playAgainMessage = context.getString(R.string.dialog_playagain_title_bestperf);
				newBestPerformance = true;
				interactionType = "newRecord";
				if (Game.currentGame.timeBasedPerformance){
					bestPerf = bestPerformanceValue == GameActivity.NO_PERFORMANCE_SET?null:com.brimevel.tools.Tools.convertMilliseconds(bestPerformanceValue);
					currentPerf = performanceValue == GameActivity.NO_PERFORMANCE_SET?null:com.brimevel.tools.Tools.convertMilliseconds(performanceValue);
				} else {
					bestPerf = bestPerformanceValue == GameActivity.NO_PERFORMANCE_SET?null:bestPerformanceValue + " " + context.getResources().getQuantityString(quantityResourceId, bestPerformanceValue);
					currentPerf = performanceValue == GameActivity.NO_PERFORMANCE_SET?null:performanceValue + " " + context.getResources().getQuantityString(quantityResourceId, performanceValue);
				}

			} else {
				// Any other result is worse than the best and uses the worstThanAverage lines.
				playAgainTitle = context.getString(R.string.dialog_playagain_title_not_bestperf, Person.currentPerson.getFirstName());
				playAgainMessage = context.getString(R.string.dialog_playagain_message_not_bestperf);
				newBestPerformance = false;
				interactionType = "worstThanAverage";
				if (Game.currentGame.timeBasedPerformance){
					bestPerf = bestPerformanceValue == GameActivity.NO_PERFORMANCE_SET?null:com.brimevel.tools.Tools.convertMilliseconds(bestPerformanceValue);
					currentPerf = performanceValue == GameActivity.NO_PERFORMANCE_SET?null:com.brimevel.tools.Tools.convertMilliseconds(performanceValue);
				} else {
					bestPerf = bestPerformanceValue == GameActivity.NO_PERFORMANCE_SET?null:bestPerformanceValue + " " + context.getResources().getQuantityString(quantityResourceId, bestPerformanceValue);
					currentPerf = performanceValue == GameActivity.NO_PERFORMANCE_SET?null:performanceValue + " " + context.getResources().getQuantityString(quantityResourceId, performanceValue);
				}
			}
		}

		// Despite its name, this variable holds the whole JSON text of the asset, not a single
		// mnemonic.
		String scoreMnemonic = null;

		try {
			InputStream is = context.getAssets().open("stimart-settings/Jsons/ScoreParams/CoachInteractionsForScoreMnemonic.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// On API levels below KitKat the buffer is not decoded and the variable stays null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				scoreMnemonic = new String(buffer, StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		String animationTitle = null;
		String animationSubtitle = null;
		// The language code, such as "fr", is the key looked up in each entry's title object.
		String currentLanguage = Locale.getDefault().getLanguage();

		try {
			JSONArray jsonArray = new JSONArray(scoreMnemonic);

			ArrayList<String> titleList = new ArrayList<>();
			ArrayList<String> subtitleList = new ArrayList<>();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				// An entry qualifies when its type matches, its title has the current language,
				// and isForCOCO is exactly "TRUE". Its subMode and game must each be missing,
				// empty or equal to the current game's.
				if (jsonObject.getString("interactionType").equals(interactionType)) {
					if (jsonObject.getJSONObject("title").has(currentLanguage) &&
							jsonObject.getString("isForCOCO").equals("TRUE") &&
							(!jsonObject.has("subMode") || jsonObject.getString("subMode").isEmpty() ||
									jsonObject.getString("subMode").equals(Game.currentGame.subMode)) &&
							(!jsonObject.has("game") || jsonObject.getString("game").isEmpty() ||
									jsonObject.getString("game").equals(Game.currentGame.mnemonic))) {

						// Check the scoreMnemonic
						if(jsonObject.has("scoreMnemonic") && !jsonObject.getString("scoreMnemonic").isEmpty()) {
							subtitleList.add(jsonObject.getJSONObject("title").getString(currentLanguage)
									.replace("<FirstName>", Person.currentPerson.getFirstName())
									.replace("<gameTitle>", context.getResources().getText(Game.currentGame.levelTitleTextId)));
						} else {
							titleList.add(jsonObject.getJSONObject("title").getString(currentLanguage)
									.replace("<FirstName>", Person.currentPerson.getFirstName())
									.replace("<gameTitle>", context.getResources().getText(Game.currentGame.levelTitleTextId)));
						}
					}
				}
			}

			// Log titles
			if (!titleList.isEmpty()) {
				// Only the last matching entry is kept; earlier matches are just logged.
				for (String title : titleList) {
					animationTitle = title; // garder le dernier titre trouvé pour l'afficher
					Log.d(TAG, "- " + animationTitle);
				}
			} else {
				Log.d(TAG, "Aucun titre trouvé pour cet interactionType.");
			}

			// Log subtitles
			if (!subtitleList.isEmpty()) {
				for (String subtitle : subtitleList) {
					animationSubtitle = subtitle; // conserver le dernier sous-titre
					Log.d(TAG, "- " + animationSubtitle);
				}
			}

		} catch (JSONException e) {
			// Malformed asset JSON aborts with an unchecked exception instead of returning a
			// dialog without coach text.
			throw new RuntimeException(e);
		}

		// Script: support for "|"
		if (animationTitle != null && !animationTitle.isEmpty()) {
			// A title holding '|' is split into variants and one is picked at random, e.g.
			// "Bravo|Super" gives either word.
			if (animationTitle.contains("|")) {
				String[] titles = animationTitle.split("\\|");
				Random random = new Random();
				int randomIndex = random.nextInt(titles.length);
				animationTitle = titles[randomIndex];
			}
		}

		if (animationSubtitle != null && !animationSubtitle.isEmpty()) {
			// The subtitle is always split, and the chosen part is appended to the title with no
			// separator, e.g. "Bravo" and " encore" give "Bravo encore".
			String[] subtitles = animationSubtitle.split("\\|");
			Random random = new Random();
			int randomIndex = random.nextInt(subtitles.length);
			animationTitle = (animationTitle == null ? "" : animationTitle) + subtitles[randomIndex]; // Append to the title, if any
		}

		// The combined coach text goes in the second slot and the third is always null; the
		// first-result case passes a null bestPerf.
		return new GameActivity.ScoreInformation(playAgainTitle, animationTitle, null, bestPerf, currentPerf, timeBased, newBestPerformance);
	}

}
