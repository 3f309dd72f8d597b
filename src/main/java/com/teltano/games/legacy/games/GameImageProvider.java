package com.teltano.games.legacy.games;

import android.content.Context;

/**
 * Gives a game's images; the app names its provider class in a string resource.
 */
public abstract class GameImageProvider {

    public static GameImageProvider getGameImageProvider(String className) throws ReflectiveOperationException {
        return (GameImageProvider) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** The images of that level in the image set of that name. */
    public abstract GameImage[] getGameImages(Context context, int level, String imageSet);
}
