/*
 * A compound view that inflates a two-image pen layout into itself. It tints both images with
 * colors looked up by a mode name. Every constructor runs init, so penBase and penTop exist before
 * configure is called.
 */
package com.teltano.stimart.coco.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltano.stimart.coco.R;
import com.brimevel.tools.Tools;

public class Pen extends ConstraintLayout {
    View root;
    ImageView penBase;
    ImageView penTop;
    Context context;

    public Pen(Context context) {
        super(context);
        init(context);
    }

    public Pen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Pen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With attachToRoot true, the layout is added inside this ConstraintLayout, and inflate
        // returns this view as root.
        root = LayoutInflater.from(context).inflate(
                R.layout.pen_view, this, true);
        penBase = root.findViewById(R.id.pen_base);
        penTop = root.findViewById(R.id.pen_top);

    }

    public void configure(String mode) {
        // mode must name existing background_light and background_dark color resources for the
        // getColor calls below to succeed.
        int color_background_light_id = Tools.getIdentifier(context, "color", mode, "background_light");
        int color_background_dark_id = Tools.getIdentifier(context, "color", mode, "background_dark");
        int color_background_light = context.getResources().getColor(color_background_light_id);
        int color_background_dark = context.getResources().getColor(color_background_dark_id);

        // MULTIPLY scales each pixel by the color: white parts take the color fully and black
        // parts stay black. The light color goes on the base and the dark color on the top.
        penBase.setColorFilter(color_background_light, PorterDuff.Mode.MULTIPLY);
        penTop.setColorFilter(color_background_dark, PorterDuff.Mode.MULTIPLY);
    }
}
