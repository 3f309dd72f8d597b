/*
 * Runs MainActivity through its lifecycle with native graphics and lets the main looper run up to
 * two seconds. It then draws the decor view into an ARGB bitmap saved as a PNG, and walks the view
 * tree printing the visible non-empty texts.
 */
package start;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltano.stimart.coco.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app (its launcher, MainActivity) under Robolectric, saves a picture of its screen
 * as target/app-screen.png and prints the texts it shows. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Depth first; returning on a non-visible view skips its whole subtree. Any TextView subclass,
     * buttons included, is printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets tasks posted with delays up to two seconds run, so the screen is drawn in its
        // settled state.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        View screen = app.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(picture));
        // FileOutputStream needs the target folder to exist; otherwise the test throws.
        try (FileOutputStream out = new FileOutputStream("target/app-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app shows (picture in target/app-screen.png):");
        printTexts(screen);
    }
}
