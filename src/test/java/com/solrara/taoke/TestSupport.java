package com.solrara.taoke;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solrara.net.TaskManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import apistub.ApiServer;

/** Starts the API stand-in and waits for the app's background work. */
public final class TestSupport {

    public static final File API_DATA = new File("stubs/api-data");
    public static final String API = "http://127.0.0.1:" + ApiServer.DEFAULT_PORT + "/";

    public static ApiServer startApi() throws IOException {
        return ApiServer.start(ApiServer.DEFAULT_PORT, API_DATA);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until TaskManager's queue, and what its tasks queue in turn, has run. */
    public static void drainTasks() throws Exception {
        for (int i = 0; i < 3; i++) {
            TaskManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
        }
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
