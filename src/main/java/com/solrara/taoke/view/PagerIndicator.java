/*
 * Keeps a row of dot images, one per page, and enables only the dot of the page a pager reports.
 */
package com.solrara.taoke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrara.taoke.R;

/** One dot a page; the current page's dot is enabled. A looping position folds onto the dots. */
public class PagerIndicator extends LinearLayout {

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.btn_dot_bg);
            dot.setPadding(4, 0, 4, 0);
            addView(dot);
        }
        // Starting at page 0 enables the first dot as soon as the dots are rebuilt.
        updateScroll(0, 0f);
    }

    public void updateScroll(int position, float positionOffset) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Past the halfway point of a scroll the next dot lights, and the modulo folds a looping
        // position; for example, count 3, position 4 and offset 0.6 give (4 + 1) % 3 = 2.
        int current = (position + Math.round(positionOffset)) % count;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setEnabled(i == current);
        }
    }
}
