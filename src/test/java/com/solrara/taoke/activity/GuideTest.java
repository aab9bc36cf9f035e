/*
 * Drives the guide activity: swiping its pager, the jump button, back, and flings on its pages.
 * Each way out finishes the guide and starts the shopper-type selection. Choosing female there
 * stores "female" under select_sextype and opens the main screen, and after that a fresh launch
 * goes straight to the main screen.
 */
package com.solrara.taoke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.solrara.taoke.R;
import com.solrara.taoke.TestSupport;
import com.solrara.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide and the shopper-type choice it leads to. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own guide, fully set up.
     */
    private final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

    @Test
    public void swipingMovesTheDot() {
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.leading_dots);
        // There is one dot per page, three in all. Moving to page 1 disables the first dot,
        // enables the second and sets pageIndex to 1.
        assertEquals(3, dots.getChildCount());
        ((ViewPager) guide.findViewById(R.id.leading_viewpager)).setCurrentItem(1);
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());
        assertEquals(1, guide.pageIndex);
    }

    @Test
    public void jumpThenAChoiceOpensTheMainScreenAndTheNextStartGoesThere() {
        guide.findViewById(R.id.jump_to_home).performClick();
        assertTrue(guide.isFinishing());
        Intent next = TestSupport.nextStarted();
        assertEquals(SelectSexTypeActivity.class.getName(), next.getComponent().getClassName());

        // The selection is built with the intent the guide sent, as the system would start it.
        SelectSexTypeActivity select = Robolectric.buildActivity(SelectSexTypeActivity.class, next).setup().get();
        select.findViewById(R.id.select_sextype_female).performClick();
        assertTrue(select.isFinishing());
        assertEquals(ControllActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals("female", PrefsUtil.getString(select, "select_sextype"));

        // A new launch after the choice skips the guide and goes to the main screen.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(ControllActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void backLeavesTheGuide() {
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        assertEquals(SelectSexTypeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void onlyAFlingOnwardOnTheLastPageLeavesTheGuide() {
        ((ViewPager) guide.findViewById(R.id.leading_viewpager)).setCurrentItem(1);
        // A fling on the middle page does not leave the guide. The same fling on the third, last
        // page does.
        flingLeft();
        assertNull(TestSupport.nextStarted());
        ((ViewPager) guide.findViewById(R.id.leading_viewpager)).setCurrentItem(2);
        flingLeft();
        assertEquals(SelectSexTypeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    /**
     * Sends a down, two moves and an up over 30 ms, sliding left from x 300 to x 50 at a fixed
     * height, as a quick swipe toward the next page.
     */
    private void flingLeft() {
        ViewGroup layout = (ViewGroup) guide.findViewById(R.id.leading_switcher_layout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 250, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 200, 0));
    }
}
