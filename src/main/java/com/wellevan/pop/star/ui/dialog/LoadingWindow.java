/*
 * One static spinner dialog, driven by two posts to the main looper. show builds a dialog that
 * can't be cancelled over ActivityManager.current(), and dismiss closes it. Both methods only
 * post, so the dialog field is read and written inside the posted runnables alone, and a show
 * followed by a dismiss from a worker thread runs in that order. A show with no live activity does
 * nothing, and a later dismiss then finds nothing to close.
 */
package com.wellevan.pop.star.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.wellevan.pop.star.R;

import ads.video.util.ActivityManager;

/**
 * A small spinner over the current activity while a request runs. Callers are on any thread
 * (OkHttp's among them), so both calls go through the main looper, in the order they were made.
 */
public class LoadingWindow {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    // Touched only on the main thread.
    private static Dialog dialog;

    public static void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityManager.current();
                // A finishing activity can't host a new window.
                if (activity == null || activity.isFinishing()) return;
                // One window at a time; one left behind on another activity is replaced.
                if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) return;
                close();
                dialog = new Dialog(activity, R.style.AppBlankTheme);
                // Recorded so the owner check above can tell whether the window already sits on
                // this activity.
                dialog.setOwnerActivity(activity);
                dialog.setContentView(R.layout.window_loading);
                // The back key can't remove it; only dismiss does.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    public static void dismiss() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    private static void close() {
        if (dialog == null) return;
        // The owner may already be gone, and then the window manager refuses the removal.
        try {
            dialog.dismiss();
        } catch (Throwable e) {
            // nothing left to remove
        }
        // Cleared even when dismiss threw, so the next show starts fresh.
        dialog = null;
    }
}
