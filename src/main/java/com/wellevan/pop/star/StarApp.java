/*
 * Sets up the application process. attachBaseContext creates the ad manager singleton and installs
 * multidex. In onCreate, one-time setup runs only in the main process, whose name equals the
 * package name. That setup initializes MMKV, stores app constants, a session id and an open count,
 * and wires activity lifecycle tracking. It also starts the attribution tracker only when the
 * stored EN_ADJUST flag is true. Any other process only gets a WebView data directory suffix, on
 * Android 9 and later.
 */
package com.wellevan.pop.star;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.tencent.mmkv.MMKV;

import java.util.UUID;

import ads.lib.storage.core.util.LogWriter;
import ads.video.util.AppContext;
import ads.video.util.GameLog;
import ads.video.util.NotificationHelper;
import ads.max.topon.AdjustTracker;
import app.sdk.core.core.lifecycle.LifecycleManager;
import app.sdk.core.core.lifecycle.ActivityTracker;
import app.sdk.core.core.lifecycle.LifecycleCallbacks;
import app.sdk.core.core.lifecycle.impl.DefaultLifecycleListener;
import app.sdk.core.core.lifecycle.listener.LifecycleListener;
import ads.max.topon.MaxAdManager;

public class StarApp extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The ad manager singleton is created here, before multidex is installed and before
        // onCreate runs.
        MaxAdManager.getInstance();
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/wellevan/pop/star/StarApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        String processName = AppContext.getProcessName(Process.myPid());
        // The process name for this pid is compared with the package name. Only the main process
        // stores settings and registers lifecycle tracking.
        boolean isMainProcess = getPackageName().equals(processName);
        if (isMainProcess) {
            String applicationName = getString(R.string.app_name);
            try {
                // MMKV is initialized first in this block. Any exception in the block skips all
                // the steps after it.
                MMKV.initialize(this);
                AppContext.context = this;
                LogWriter.putString("CHANNEL", "Google");
                LogWriter.putString("APPCODE", "popstar");
                LogWriter.putString("APP_NAME", applicationName);
                LogWriter.putInt("APP_VERSION_CODE", 109);
                LogWriter.putString("APP_VERSION_NAME", "1.0.9");
                LogWriter.putBoolean("DEBUG_MODE", false);
                GameLog.enabled = false;
                // The existing listener is read before the manager fields are replaced and is kept
                // if set. A DefaultLifecycleListener is installed only when none exists.
                LifecycleListener listener = LifecycleManager.listener;
                LifecycleManager.application = this;
                ActivityTracker tracker = new ActivityTracker();
                LifecycleManager.tracker = tracker;
                Application application = LifecycleManager.application;
                tracker.application = application;
                LifecycleCallbacks callbacks = LifecycleCallbacks.getInstance();
                if (application != null) {
                    application.registerActivityLifecycleCallbacks(callbacks);
                }
                LifecycleManager.listener = listener == null
                        ? new DefaultLifecycleListener()
                        : listener;
                // A new random session id is stored each time the main process starts. OPEN_TIMES
                // reads 0 when absent, so the first launch stores 1 and the next stores 2.
                LogWriter.putString("sessionId", UUID.randomUUID().toString());
                LogWriter.putInt("OPEN_TIMES", LogWriter.getInt("OPEN_TIMES", 0) + 1);
                NotificationHelper.getInstance().update();
            } catch (Throwable e) {
                // The first open time is still recorded below.
            }
            // A stored 0 means the value was never set, so the first open time is written once and
            // kept after that.
            if (LogWriter.getLong("FIRST_OPEN_TIME", 0L) == 0L) {
                LogWriter.putLong("FIRST_OPEN_TIME", System.currentTimeMillis());
            }
        }
        if (isMainProcess) {
            // EN_ADJUST defaults to false, so the tracker stays off until a true value has been
            // stored.
            if (LogWriter.getBoolean("EN_ADJUST", false)) {
                AdjustTracker.getInstance().init(AppContext.getContext());
            }
        }
        // Secondary processes need their own WebView data directory.
        String process = AppContext.getProcessName(Process.myPid());
        // A null process name is skipped. setDataDirectorySuffix exists only from API 28 (P),
        // hence the version check.
        if (process != null && !process.equals(getPackageName())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(AppContext.getProcessName(Process.myPid()));
            }
        }
    }

}
