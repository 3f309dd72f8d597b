/*
 * Shows the image picked in ChooseImageActivity. It decodes the bitmap from the images folder and
 * shows the image's title and description. Below them it shows the flag, looked up as a drawable
 * by its name, with the title and description in the other language. Everything comes from the
 * static chosenImage.
 */
package com.teltano.games.legacy.games.puzzleplus;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevel.tools.Tools;
import com.teltano.games.R;
import com.teltano.games.legacy.games.GameActivity;
import com.teltano.games.legacy.games.GameImage;
import com.teltano.stimart.common.models.AppResourcesManager;

/**
 * The chosen image with its title and description, and those of the other language under its
 * flag. The puzzle's play is not built in this app.
 */
public class PuzzleActivity extends GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the null check, so the screen still has its views when no image
        // was chosen.
        setContentView(R.layout.activity_puzzle);
        GameImage image = ChooseImageActivity.chosenImage;
        // With no chosen image, the views are left as the layout defines them instead of
        // dereferencing null.
        if (image == null) {
            return;
        }
        ((ImageView) findViewById(R.id.puzzle_image)).setImageBitmap(
                BitmapFactory.decodeFile(AppResourcesManager.getAppResourcesManager().getPathImages() + image.image));
        ((TextView) findViewById(R.id.puzzle_title)).setText(image.title);
        ((TextView) findViewById(R.id.puzzle_description)).setText(image.description);
        ((ImageView) findViewById(R.id.puzzle_flag)).setImageResource(Tools.getResourceIdByName(this, image.alternateFlagName, 0, "drawable"));
        ((TextView) findViewById(R.id.puzzle_alternate_title)).setText(image.alternateTitle);
        ((TextView) findViewById(R.id.puzzle_alternate_description)).setText(image.alternateDescription);
    }
}
