/*
 * Contract for language-dependent behaviour: a game's image file per language, bilingual
 * descriptions and audio challenges, and the prefix of bilingual resource files. An implementation
 * is registered through Game.setBilingualManager.
 */
package com.teltano.games.legacy.common.models;

import android.content.Context;

import com.teltano.games.legacy.games.ChallengeQuestion;
import com.teltano.games.legacy.games.GameImage;

/**
 * The app's rules for games played in two languages.
 */
public interface BilingualManagerInterface {
    String getGameImageFile(String language);

    void setBilingualDescription(GameImage gameImage, Context context, String extraLanguage);

    void setBilingualAudioChallenges(ChallengeQuestion[] challengeQuestions, Context context);

    String getBilingualResourceFilePrefix(Context context);
}
