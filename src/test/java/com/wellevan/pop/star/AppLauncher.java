/*
 * Boots the app under Robolectric against a local BackendServer, follows the splash screen into
 * the game activity, waits for the ad manager to register placements and load ads, and prints the
 * resulting state. Each wait goes through run, which idles the main looper until a condition holds
 * or ten seconds pass. Unlike a test it never fails on a timeout, so a missed step only shows as
 * missing or null output. The backend is stopped in finally, which also clears its system property
 * when launching throws.
 */
package com.wellevan.pop.star;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.wellevan.pop.star.backend.BackendServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.max.topon.MaxAdManager;
import ads.video.util.ActivityManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would, under Robolectric, against the backend stand-in, and prints
 * what happened. Not a test: run it with `mvn -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer backend = BackendServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName() + ", backend at " + backend.url());
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            System.out.println("Launched " + splash.getClass().getName());
            // Duration.ZERO runs only the tasks due now; the ten-second limit is in wall time,
            // which gives background threads, such as the backend's, time to answer.
            run(() -> shadowOf(app).peekNextStartedActivity() != null, Duration.ZERO);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                System.out.println("The splash did not hand over; top activity: " + ActivityManager.current());
                return;
            }
            System.out.println("SplashActivity " + (splash.isFinishing() ? "finished and " : "")
                    + "handed over to " + next.getComponent().getClassName());
            Robolectric.buildActivity(com.android.game.MainActivity.class, next).setup();
            // The ad SDK reports ready after its start-up time; then the ads load.
            run(() -> MaxAdManager.placements.size() >= 2, Duration.ZERO);
            // The simulated clock does not move during run, so it is advanced by the ad SDK's
            // start-up time to let the tasks delayed by it fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLovinSdk.START_MILLIS));
            run(() -> MaxAdManager.getInstance().loadedTopOnAds.size() >= 2, Duration.ZERO);
            System.out.println("Top activity: " + ActivityManager.current().getClass().getName());
            System.out.println("User id: " + MaxAdManager.getInstance().getUserId()
                    + ", balance: " + MaxAdManager.getInstance().getCurrency() + MaxAdManager.getInstance().formatBalance());
            System.out.println("Placements: " + MaxAdManager.placements.keySet()
                    + ", loaded ads: " + MaxAdManager.getInstance().loadedTopOnAds.keySet());
            System.out.println("Requests the backend answered: " + backend.methods);
            System.out.println("Scripts handed to the engine: " + Cocos2dxJavascriptJavaBridge.scripts);
        } finally {
            backend.stop();
        }
    }

    /**
     * Runs the main looper until the condition holds, or 10 s have passed.
     */
    private static void run(BooleanSupplier condition, Duration step) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // On timeout the loop just ends; callers check the outcome themselves, as with the null
        // intent after the first wait.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
    }
}
