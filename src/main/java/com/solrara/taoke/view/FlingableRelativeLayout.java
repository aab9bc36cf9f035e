/*
 * Feeds each touch event reaching this layout to a GestureDetector built around the given
 * listener, then dispatches the event as usual.
 */
package com.solrara.taoke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** Reports the gestures made over it, flings included, while its children still get the touches. */
public class FlingableRelativeLayout extends RelativeLayout {

    private GestureDetector gestureDetector;

    public FlingableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGestrueDetectedListener(GestureDetector.OnGestureListener listener) {
        // Each call builds a new detector that replaces the old one; until one is set, touches
        // pass through unobserved.
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // The detector's result is ignored, so children get the event whether or not a gesture
            // was recognized.
            gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
