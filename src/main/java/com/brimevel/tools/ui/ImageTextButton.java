/*
 * Keeps a normal and a pressed colour and rebuilds a StateListDrawable from both whenever either
 * one changes, since colorize, setNormalColor and setPressedColor all end in setNormalColor. Until
 * one of them is called, the button keeps the background from its layout, and the grey field
 * values are only used for whichever colour hasn't been set yet.
 */
package com.brimevel.tools.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button coloured with a normal and a pressed colour.
 */
public class ImageTextButton extends Button {

    private int normalColor = Color.LTGRAY;
    private int pressedColor = Color.GRAY;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void colorize(int pressedColor, int normalColor) {
        // pressedColor is set before setNormalColor because setNormalColor reads it to build the
        // background.
        this.pressedColor = pressedColor;
        setNormalColor(normalColor);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // The pressed state is added first because the drawable uses the first state that matches,
        // and the empty state set matches every state; in the other order the pressed colour would
        // never show.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[0], new ColorDrawable(normalColor));
        setBackground(background);
    }

    public void setPressedColor(int pressedColor) {
        colorize(pressedColor, normalColor);
    }
}
