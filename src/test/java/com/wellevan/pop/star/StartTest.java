/*
 * Tests start-up, from Application.onCreate through SplashActivity to MainActivity, with
 * BackendServer settings and failures set per test. Stored values are read back through LogWriter,
 * backend traffic through backend.count and backend.requests, and screen changes through
 * Robolectric's queue of started activities. launch builds a fresh SplashActivity from the
 * launcher intent each time. The failure tests find the introduction dialog as a ListenerDialog
 * fragment and press reload, which must lead to MainActivity and remove the dialog.
 */
package com.wellevan.pop.star;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.game.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.lib.storage.core.util.LogWriter;
import ads.max.topon.DialogViewHandler;
import ads.max.topon.MaxAdManager;
import app.executor.ActionDispatcher;
import app.sdk.core.core.lifecycle.LifecycleManager;
import app.sdk.core.core.lifecycle.impl.DefaultLifecycleListener;
import app.sdk.core.core.lifecycle.listener.LifecycleListener;
import app.ui.dialog.DismissListener;
import app.ui.dialog.ListenerDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void appStartStoresFactsCountsOpensAndKeepsAListener() {
        // Robolectric has already created the application once before the test, so these values
        // come from that first onCreate.
        assertEquals("Google", LogWriter.getString("CHANNEL", ""));
        assertEquals("popstar", LogWriter.getString("APPCODE", ""));
        assertEquals(app.getString(R.string.app_name), LogWriter.getString("APP_NAME", ""));
        assertEquals(109, LogWriter.getInt("APP_VERSION_CODE", 0));
        assertEquals("1.0.9", LogWriter.getString("APP_VERSION_NAME", ""));
        assertEquals(1, LogWriter.getInt("OPEN_TIMES", 0));
        assertNotEquals(0L, LogWriter.getLong("FIRST_OPEN_TIME", 0L));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(20221222);
        // The notification must be ongoing, that is, not removable by a swipe.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // A second onCreate must count the open, keep the first-open time and start a new session
        // id; FIRST_OPEN_TIME is overwritten first so that keeping it can be seen.
        String session = LogWriter.getString("sessionId", "");
        LogWriter.putLong("FIRST_OPEN_TIME", 1234L);
        // With the listener cleared, onCreate must install a DefaultLifecycleListener; the next
        // block checks that a listener already set is kept.
        LifecycleManager.listener = null;
        app.onCreate();
        assertEquals(2, LogWriter.getInt("OPEN_TIMES", 0));
        assertEquals(1234L, LogWriter.getLong("FIRST_OPEN_TIME", 0L));
        assertNotEquals(session, LogWriter.getString("sessionId", session));
        assertTrue(LifecycleManager.listener instanceof DefaultLifecycleListener);

        List<String> events = new ArrayList<>();
        LifecycleListener mine = (activity, event) -> events.add(event);
        LifecycleManager.listener = mine;
        try {
            app.onCreate();
            assertSame(mine, LifecycleManager.listener);
            // Creating any activity must reach the kept listener with a "created" event.
            Robolectric.buildActivity(Activity.class).create();
            assertTrue(events.contains("created"));
        } finally {
            // The listener is static and is not reset by AppTestBase, so it is cleared here.
            LifecycleManager.listener = null;
        }
    }

    @Test
    public void adjustStartsOnlyWhenEnabled() {
        assertFalse(LogWriter.getBoolean("activeRule", false));
        // The stored flag takes effect on the next onCreate, which is run by hand.
        LogWriter.putBoolean("EN_ADJUST", true);
        app.onCreate();
        assertTrue(LogWriter.getBoolean("activeRule", false));
    }

    @Test
    public void firstLaunchRegistersLogsInAndOpensTheGame() throws Exception {
        // These values reach the app through the R and J_L replies and are read back below as
        // RULE_VALUE and mergeNum.
        backend.adCpmMin = 2.5;
        backend.mergeNum = 7;
        Intent next = startApp();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, backend.count("R"));
        String userId = LogWriter.getString("USER_ID", "");
        assertFalse(userId.isEmpty());
        assertNotEquals(0L, LogWriter.getLong("REG_DATE", 0L));
        assertEquals(2.5, LogWriter.getDouble("RULE_VALUE", 0), 0);
        assertEquals(7, LogWriter.getInt("mergeNum", 0));
        assertEquals("Android" + android.os.Build.VERSION.RELEASE, LogWriter.getString("osversion", ""));
        // The withdraw page arrives after the handover, so it is awaited before the stored level
        // and balance, both zero for a new user, are read.
        await(() -> !LogWriter.getString("WITHDRAW_PAGE", "").isEmpty());
        assertEquals(0, LogWriter.getInt("USER_LEVEL", -1));
        assertEquals(0, LogWriter.getDouble("BALANCE", -1), 0);
    }

    @Test
    public void knownUserLogsInWithoutRegistering() throws Exception {
        LogWriter.putString("USER_ID", "known");
        backend.setBalance("known", 1.25);
        backend.failing.add("J_WDI"); // so the balance can only come from J_ACI
        Intent next = startApp();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        await(() -> LogWriter.getDouble("BALANCE", 0) == 1.25);
        // The health report is an RP request whose extendParam.event is "health"; its commonInfo
        // must carry the stored user id.
        await(() -> backend.count("J_WDI") == 1 && health() != null);
        assertEquals("known", health().getAsJsonObject("commonInfo").get("userId").getAsString());
        assertEquals(0, backend.count("R"));
        assertEquals("", LogWriter.getString("osversion", ""));
    }

    @Test
    public void anAdIdThatArrivesAfterTheFallbackDoesNotRegisterAgain() throws Exception {
        SplashActivity splash = launch(new Intent());
        await(() -> backend.count("R") == 1 && shadowOf(app).peekNextStartedActivity() != null);
        // The first launch registered once. Clearing USER_ID makes init register again, and GID is
        // set so that the arrival of the ad id can be seen.
        LogWriter.putString("USER_ID", "");
        LogWriter.putString("GID", "before");
        splash.init(); // the ad id reply waits on the main looper while the 3 s fallback runs
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        // A task posted to mainHandler is awaited, so the work posted there before it has run as
        // well.
        CountDownLatch ran = new CountDownLatch(1);
        ActionDispatcher.getInstance().mainHandler.post(ran::countDown);
        assertTrue(ran.await(10, TimeUnit.SECONDS));
        await(() -> !"before".equals(LogWriter.getString("GID", null)) && backend.count("R") >= 2);
        // The pause gives an unwanted third registration time to reach the backend before the
        // count is checked.
        Thread.sleep(500);
        assertEquals(2, backend.count("R"));
    }

    private JsonObject health() {
        for (JsonObject rp : backend.requests("RP")) {
            if ("health".equals(rp.getAsJsonObject("extendParam").get("event").getAsString())) {
                return rp;
            }
        }
        return null;
    }

    @Test
    public void failedRegisterOrLoginShowsTheIntroductionUntilReload() throws Exception {
        backend.resCodes.put("R", 5);
        SplashActivity splash = launch(new Intent());
        ListenerDialog dialog = awaitDialog(splash);
        assertEquals(R.layout.dialog_main_introduce, dialog.layoutId);
        assertFalse(dialog.isCancelable());
        // Back down and up, then a touch outside the window at -50,-50: none of them may close the
        // dialog or finish the splash.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -50, -50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(splash.isFinishing());
        reloadIntoTheGame(dialog);
        assertEquals(2, backend.count("R"));

        // The dialog is reached three ways: resCode 5 on R, HTTP 503 on R, then a failed J_L for a
        // user who has an id. The R count is 2 after the first round, 4 after the second, and
        // stays 4 because the known user does not register.
        LogWriter.putString("USER_ID", "");
        backend.failing.add("R");
        reloadIntoTheGame(awaitDialog(launch(new Intent())));

        backend.resCodes.put("J_L", 3); // a known user now
        reloadIntoTheGame(awaitDialog(launch(new Intent())));
        assertEquals(4, backend.count("R"));
    }

    private void reloadIntoTheGame(ListenerDialog dialog) throws Exception {
        // The failure settings are cleared so the reload's requests succeed; afterwards the
        // fragment's getDialog must be null.
        backend.resCodes.clear();
        backend.failing.clear();
        dialog.getDialog().findViewById(R.id.button_reload).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(dialog.getDialog());
    }

    private SplashActivity launch(Intent intent) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only the flags of intent are used; they are added to the launcher intent.
        return Robolectric.buildActivity(SplashActivity.class, launcher.addFlags(intent.getFlags()))
                .setup().get();
    }

    private static ListenerDialog awaitDialog(SplashActivity splash) throws Exception {
        await(() -> find(splash) != null);
        return find(splash);
    }

    private static ListenerDialog find(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListenerDialog) {
                return (ListenerDialog) f;
            }
        }
        return null;
    }

    @Test
    public void launchThatBringsTheTaskToFrontFinishesAtOnce() throws Exception {
        SplashActivity splash = launch(new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertTrue(splash.isFinishing());
        assertFalse(SplashActivity.initialized.get());
        // The probe is the only request expected; if start-up had run, other methods would be
        // recorded too.
        MaxAdManager.getInstance().reportDebug("probe", "", "");
        await(() -> !backend.methods.isEmpty());
        assertEquals(1, backend.methods.size());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void restoredDialogOnlyDismissesAndBackFinishesWhenCancelable() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ListenerDialog dialog = new ListenerDialog();
        dialog.layoutId = R.layout.dialog_main_introduce;
        dialog.listener = new DialogViewHandler(null);
        dialog.show(host.get().getSupportFragmentManager(), "d");
        await(() -> dialog.getDialog() != null);

        // A dialog restored from saved state must get a DismissListener instead of the handler and
        // close itself once its host resumes.
        Bundle saved = new Bundle();
        host.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        // A round trip through a Parcel makes the restore read a parcelled bundle, not the same
        // in-memory object.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        ActivityController<FragmentActivity> again = Robolectric.buildActivity(FragmentActivity.class).create(restored);
        ListenerDialog copy = find(again.get());
        assertTrue(copy.listener instanceof DismissListener);
        again.start().postCreate(restored).resume();
        await(() -> find(again.get()) == null);

        // The first dialog, still shown on its original host, must finish that host on Back.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(host.get().isFinishing());
    }
}
