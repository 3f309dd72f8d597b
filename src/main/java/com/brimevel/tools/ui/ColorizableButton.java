package com.brimevel.tools.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A coloured button, which can look like a quit button.
 */
public class ColorizableButton extends ImageTextButton {

    public ColorizableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The look of a quit button: a small cross (turned 45 degrees, it reads "+"). */
    public void configureQuitButton() {
        setText("×");
        setTextSize(24);
        setMinWidth(0);
        setMinHeight(0);
    }
}
