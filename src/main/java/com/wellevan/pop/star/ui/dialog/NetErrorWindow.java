/*
 * Keeps at most one retry dialog over the current activity, held in the static instance, and
 * builds it in a runnable on errorHandler so it runs on the main thread. A new failure drops
 * pending posts, then swaps out and dismisses any window on screen before showing its own. The
 * button only calls the callback; closing is left to NetErrorCleaner.
 */
package com.wellevan.pop.star.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.wellevan.pop.star.R;

import java.util.concurrent.atomic.AtomicReference;

import ads.video.util.ActivityManager;

/**
 * Network error window with a retry button. The retry callback resends the request and has
 * NetErrorCleaner close the window through errorHandler, so the window does not close itself.
 */
public class NetErrorWindow {

    /**
     * Bound to the main looper, so posts from any thread touch dialogs on the UI thread.
     */
    public static Handler errorHandler = new Handler(Looper.getMainLooper());
    // The window on screen, if any; NetErrorCleaner dismisses and clears it.
    public static AtomicReference<NetErrorWindow> instance = new AtomicReference<>();

    /**
     * Built in the constructor, so the constructor must run on the main thread with a live
     * activity.
     */
    public final Dialog dialog;

    public NetErrorWindow(Activity activity, final RetryCallback callback) {
        dialog = new Dialog(activity, R.style.AppBlankTheme);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(R.layout.window_net_error);
        // The only way on is a retry.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap calls onRetry; the button stays enabled while the window is open.
                callback.onRetry();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Posted on errorHandler (a posted Runnable is message 0), so a retry's removeMessages(0)
     * also drops a window that has not been shown yet. Showing one drops in the same way the
     * NetErrorCleaner that an earlier retry left pending, so the newest window stays until its own
     * retry.
     */
    public static void show(final RetryCallback callback) {
        errorHandler.removeMessages(0);
        errorHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityManager.current();
                // Returns before touching instance, so a window already recorded stays recorded.
                if (activity == null || activity.isFinishing()) return;
                // One window at a time: the newest failure replaces an older window, so the one
                // on screen always retries the latest request.
                NetErrorWindow old = instance.getAndSet(null);
                if (old != null) {
                    try {
                        old.dismiss();
                    } catch (Throwable e) {
                        // its activity is already gone
                    }
                }
                NetErrorWindow window = new NetErrorWindow(activity, callback);
                window.dialog.show();
                // Set only after show(), so a non-null instance means a window is on screen;
                // AdsTest waits on exactly this.
                instance.set(window);
            }
        });
    }

    public interface RetryCallback {
        void onRetry();
    }
}
