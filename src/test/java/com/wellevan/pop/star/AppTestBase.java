/*
 * Base for the app's Robolectric tests. Before each test it resets static state in the splash, ad
 * manager, activity stack, notification helper and script bridge, which would otherwise carry over
 * from the previous test, and it starts a new BackendServer that is stopped afterwards. Subclasses
 * start the app with startApp and wait with await, which runs the main looper without moving its
 * clock; loading reports whether the loading dialog is up.
 */
package com.wellevan.pop.star;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.wellevan.pop.star.backend.BackendServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import ads.max.topon.MaxAdManager;
import ads.video.util.ActivityStack;
import ads.video.util.NotificationHelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric starts it (StarApp from the manifest) against a fresh backend stand-in,
 * with the process-wide state of the previous test cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test in the same process; without clearing them, a test
        // would start from the previous test's singleton, placements and initialized flags.
        SplashActivity.initialized.set(false);
        MaxAdManager.instance = null;
        MaxAdManager.placements.clear();
        MaxAdManager.maxInterstitialAd = null;
        MaxAdManager.rewardedAd = null;
        MaxAdManager.activityRef = null;
        MaxAdManager.initialized.set(false);
        ActivityStack.activities.clear();
        NotificationHelper.instance = null;
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        // Each test gets its own server on a free port, so request counts and balances start
        // empty.
        backend = BackendServer.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper, its clock standing still, until the condition holds; fails after 10 s.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each idle, so one that already holds never fails; a
            // timeout fails the test with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Whether a loading window is on screen. */
    protected static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.loading_progress) != null) return true;
        }
        return false;
    }

    /**
     * Launches SplashActivity from the launcher intent and runs until it starts the next screen.
     */
    protected Intent startApp() throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // The splash hands over asynchronously, so the started intent is peeked until it appears,
        // then taken off the queue so that later waits only see newer starts.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
