/*
 * Lists the puzzle images for the current level as buttons, reading the image set the bilingual
 * manager names for the selected language. A tap has the bilingual manager fill that image's texts
 * in the other language, stores the image in the static chosenImage, and moves on to the next
 * activity. PuzzleActivity reads chosenImage from there, so that field is the only link between
 * the two screens.
 */
package com.teltano.games.legacy.games.puzzleplus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.BilingualManagerInterface;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.GameImage;
import com.teltano.games.legacy.games.GameImageProvider;

/**
 * The puzzle's images of the level, in the selected language; the chosen one gets its texts in
 * the other language, then the puzzle opens.
 */
public class ChooseImageActivity extends Activity {

    /** The image the puzzle shows. */
    public static GameImage chosenImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is built in code as a vertical list, with no layout file.
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // A language value of 0 selects the first language's mnemonic; any other value selects the
        // second.
        String language = getString(Game.language == 0 ? R.string.first_language_mnemo : R.string.second_language_mnemo);
        BilingualManagerInterface bilingualManager = Game.getBilingualManager();
        GameImage[] images;
        try {
            // The provider class is taken from the puzzle_provider string and created
            // reflectively; a failure to create it is rethrown unchecked.
            images = GameImageProvider.getGameImageProvider(getString(R.string.puzzle_provider))
                    .getGameImages(this, Game.currentGame.level, bilingualManager.getGameImageFile(language));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // If the level has no images, the list is empty and there is nothing to tap.
        for (GameImage image : images) {
            Button button = new Button(this);
            button.setText(image.title);
            button.setOnClickListener(v -> {
                // The texts are filled and chosenImage is set before navigating, so the next
                // screen finds the image complete.
                bilingualManager.setBilingualDescription(image, this, language);
                chosenImage = image;
                Game.goToNextActivity(this);
            });
            list.addView(button);
        }
        setContentView(list);
    }
}
