package com.teltano.stimart.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text turned upside down, for the player facing the other one.
 */
public class MirrorTextView extends TextView {

    public MirrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(180);
    }
}
