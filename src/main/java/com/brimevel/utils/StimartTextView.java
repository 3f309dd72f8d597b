/*
 * A TextView with only the constructor used when inflating from a layout, adding no behaviour of
 * its own.
 */
package com.brimevel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view.
 */
public class StimartTextView extends TextView {

    public StimartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
