/*
 * Starts the app through its launch activity and follows the intent it leaves to the screen it
 * reached. With no shopper type stored, the launcher goes to the guide. Once isselect_sextype is
 * true in preferences, it goes to the main screen.
 */
package com.solrara.taoke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solrara.taoke.TestSupport;
import com.solrara.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

/** The start: the launcher opens the guide until a shopper type is chosen, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the app as its launcher does and tells the screen it reached. */
    static Activity launch() throws Exception {
        // The launcher only forwards: it must be finishing, leaving the next screen's intent to be
        // read.
        Activity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent next = TestSupport.nextStarted();
        // Builds the named class with that same intent, so the reached screen sees the extras the
        // launcher set.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        return screen;
    }

    @Test
    public void firstStartShowsTheGuideThenTheMainScreen() throws Exception {
        ApiServer api = TestSupport.startApi();
        try {
            assertEquals(GuideActivity.class, launch().getClass());
            PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "isselect_sextype", true);
            assertEquals(ControllActivity.class, launch().getClass());
        } finally {
            api.stop();
        }
    }
}
