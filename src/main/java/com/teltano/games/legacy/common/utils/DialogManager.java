/*
 * Builds the end-of-game score dialog from a ScoreInformation and shows it. The constructor fills
 * the four texts, hiding each view whose value is null. It wires OK to close both the dialog and
 * the calling activity; since the dialog can't be cancelled, OK is the only way out. The coach
 * image can be set before show, which plays a grow animation on it.
 */
package com.teltano.games.legacy.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltano.games.R;
import com.teltano.games.legacy.games.GameActivity;

/**
 * The score dialog at the end of a game: its title, the coach's words and the performances. OK
 * ends the game's screen.
 */
public class DialogManager {

    private final Dialog dialog;
    private final ImageView coachImage;

    public DialogManager(Activity activity, GameActivity.ScoreInformation scoreInformation) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_score);
        dialog.setCancelable(false);
        coachImage = dialog.findViewById(R.id.coach_image);
        setText(R.id.score_title, scoreInformation.title);
        setText(R.id.score_animation_title, scoreInformation.animationTitle);
        // null hides the line instead of formatting the word "null" into the string resource; the
        // same holds for the best performance.
        setText(R.id.score_current_perf, scoreInformation.currentPerformance == null ? null
                : activity.getString(R.string.score_current_perf, scoreInformation.currentPerformance));
        setText(R.id.score_best_perf, scoreInformation.bestPerformance == null ? null
                : activity.getString(R.string.score_best_perf, scoreInformation.bestPerformance));
        dialog.findViewById(R.id.score_ok).setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
    }

    private void setText(int viewId, String text) {
        TextView view = dialog.findViewById(viewId);
        view.setText(text);
        // GONE also frees the view's space in the layout.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setCoachImageDrawable(Drawable drawable) {
        coachImage.setImageDrawable(drawable);
    }

    /** Shows the dialog, its coach growing in. */
    public void show() {
        dialog.show();
        // The pivot is the image's centre at its current pixel size; a 200 by 100 image scales
        // about (100, 50) from 20 % to full size over 600 ms. If the view hasn't been laid out
        // yet, width and height are 0 and the pivot sits at its top-left.
        ScaleAnimation grow = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, coachImage.getWidth() / 2f, coachImage.getHeight() / 2f);
        grow.setDuration(600);
        coachImage.startAnimation(grow);
    }
}
