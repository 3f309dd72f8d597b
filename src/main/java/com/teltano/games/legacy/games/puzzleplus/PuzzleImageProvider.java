/*
 * Reads puzzle_images.json from the images folder and takes the array stored under the requested
 * set's key. It returns as GameImage objects the entries whose level equals the requested one,
 * filling only image, title and description. The texts in the other language are left for the
 * bilingual manager to set.
 */
package com.teltano.games.legacy.games.puzzleplus;

import android.content.Context;

import com.teltano.games.legacy.games.GameImage;
import com.teltano.stimart.common.models.AppResourcesManager;
import com.teltano.stimart.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The puzzle's images, listed by image set in the synchronized images/puzzle_images.json:
 * {"<set>": [{"image", "title", "description", "level"}]}.
 */
public class PuzzleImageProvider extends com.teltano.games.legacy.games.GameImageProvider {

    @Override
    public GameImage[] getGameImages(Context context, int level, String imageSet) {
        // loadFileContent can yield null, which the next step treats as an empty list.
        String list = Tools.loadFileContent(AppResourcesManager.getAppResourcesManager().getPathImages() + "puzzle_images.json");
        List<GameImage> images = new ArrayList<>();
        try {
            // A missing file gives an empty array, and an unknown set gives null from
            // optJSONArray; both end in an empty result.
            JSONArray set = list == null ? new JSONArray() : new JSONObject(list).optJSONArray(imageSet);
            // The null check in the loop condition covers the case of an unknown set.
            for (int i = 0; set != null && i < set.length(); i++) {
                JSONObject item = set.getJSONObject(i);
                // An entry without a numeric "level" throws. At level 2, only the entries with
                // "level": 2 are kept.
                if (item.getInt("level") == level) {
                    GameImage image = new GameImage();
                    image.image = item.getString("image");
                    image.title = item.getString("title");
                    image.description = item.getString("description");
                    images.add(image);
                }
            }
        } catch (JSONException e) {
            // Any malformed entry aborts the whole call; no partial list is returned.
            throw new IllegalStateException(e);
        }
        // The images keep the order they have in the file.
        return images.toArray(new GameImage[0]);
    }
}
