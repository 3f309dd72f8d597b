/*
 * Stand-in for the BlurView library (not served): a plain FrameLayout whose setupWith gives it a
 * frosted, half-transparent white background instead of blurring what lies behind.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWith(ViewGroup rootView) {
        setBackgroundColor(0xCCFFFFFF);
    }
}
