/*
 * Runs the startup work behind the splash screen. onCreate calls init, which sets up the ad
 * manager once and then works through numbered messages to a main-thread handler. Message 4
 * registers the device when no user id is stored, and message 1 loads remote parameters when one
 * is. Registration is started either by the advertising-id callback or by a three-second fallback
 * task, whichever first takes the shared "GID" entry. Messages 2 and 3 show the introduction
 * dialog and open the main app, but this class does not post them. The static initialized flag
 * ties init and openMainApp together.
 */
package com.wellevan.pop.star;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;
import com.android.game.MainActivity;
import com.wellevan.pop.star.net.request.DeviceRequest;
import com.wellevan.pop.star.net.request.ParamRequest;
import com.wellevan.pop.star.net.request.TrackRequest;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.max.topon.RegisterResponseCallback;
import ads.video.util.JsonHelper;
import ads.video.util.GameLog;
import ads.video.util.DeviceInfo;
import ads.max.topon.WithdrawResponseCallback;
import app.ui.base.BaseAppActivity;
import ads.max.topon.DialogViewHandler;
import ads.max.topon.LoginCallback;
import ads.max.topon.AccountCallback;
import app.ads.callback.base.HttpClient;
import ads.max.topon.MaxAdManager;
import ads.max.topon.SilentCallback;
import ads.lib.storage.core.util.LogWriter;
import app.mediation.util.LogUtils;
import app.ui.dialog.ListenerDialog;
import app.executor.ActionDispatcher;
import app.executor.ActionTask;

public class SplashActivity extends BaseAppActivity {

    // Call message event.
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Dispatches on msg.what: 4 registers, 3 opens the main app, 2 shows the dialog and 1
            // loads parameters, and any other value is ignored. Because the handler is bound to
            // the main looper, each action runs on the UI thread even when the message was sent
            // from the ad-id callback or the dispatcher.
            switch (msg.what) {
                case 4:
                    register();
                    break;
                case 3:
                    openMainApp();
                    break;
                case 2:
                    showIntroduceDialog();
                    break;
                case 1:
                    loadParams();
                    break;
            }
        }
    };

    /**
     * Show the introduction dialog.
     */
    private void showIntroduceDialog() {
        ListenerDialog adDialog = new ListenerDialog();
        adDialog.layoutId = R.layout.dialog_main_introduce;
        adDialog.listener = new DialogViewHandler(this);
        adDialog.width = 280;
        adDialog.cancelable = false;
        adDialog.themeId = R.style.AppBlankTheme;
        adDialog.dimAmount = 0.3f;
        adDialog.cancelOnTouchOutside = false;
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (adDialog.isAdded()) {
            transaction.remove(adDialog).commit();
        }
        // The tag comes from the current time in milliseconds, so dialogs added at different
        // moments get different tags.
        transaction.add(adDialog, String.valueOf(System.currentTimeMillis()));
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * App introductory interface jumps to the main app.
     */
    private void openMainApp() {
        // Clearing the flag here lets a later splash launch in the same process run init's setup
        // again.
        initialized.set(false);
        // Get statistics to enter the main app.
        MaxAdManager.getInstance().reportDebug("debug_main_app_open", "", "");
        // Skip to main page.
        Intent jumpIntent = new Intent(this, MainActivity.class);
        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (jumpIntent != null) {
            this.startActivity(jumpIntent);
        }
        // Finishing the splash right after starting MainActivity keeps it out of the back stack.
        this.finish();
    }

    /**
     * Static, so it is shared by every SplashActivity for the life of the process. init sets it
     * and openMainApp clears it, which keeps a second splash from repeating startup in between.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Initialize main information.
     */
    public final void init() {
        // Send normal startup event.
        MaxAdManager.getInstance().reportDebug("open", "open_normal", "");
        // The flag is set before any setup, so a repeated init while it is true skips everything
        // below. The "open" event above is still reported on every call.
        if (!initialized.get()) {
            // Initialize startup identifier.
            initialized.set(true);
            // Set activity.
            MaxAdManager.getInstance().setActivity(this);
            MaxAdManager manager = MaxAdManager.getInstance();
            try {
                // Device details are collected only while no user id is stored, that is, before
                // registration has produced one.
                if (LogWriter.isEmpty(manager.getUserId())) {
                    // Double-checked creation, so concurrent callers share one DeviceInfo.
                    if (DeviceInfo.instance == null) {
                        synchronized (DeviceInfo.class) {
                            if (DeviceInfo.instance == null) {
                                DeviceInfo.instance = new DeviceInfo();
                            }
                        }
                    }
                    DeviceInfo.instance.collect(this);
                }
                // The network type is stored on every startup that gets this far, whether or not
                // device details were collected.
                LogWriter.putString("network", LogWriter.getNetworkType(this));
            } catch (Throwable e) {
                // Startup goes on even if this step fails.
            }
            // The shared placements map is created with capacity 8 only if absent, and it must
            // exist before manager.init runs.
            if (MaxAdManager.placements == null) {
                MaxAdManager.placements = new ConcurrentHashMap<>(8);
            }
            manager.init();
            // No user id means the device must register through message 4. With a user id, message
            // 1 loads parameters at once.
            if (LogWriter.isEmpty(MaxAdManager.getInstance().getUserId())) {
                Adjust.getGoogleAdId(this, new OnDeviceIdsRead() {
                    @Override
                    public void onGoogleAdIdRead(String googleAdId) {
                        LogWriter.putString("GID", googleAdId);
                        // Registers only if it takes the pending fallback task stored under "GID",
                        // so an ad id that arrives after the fallback has run does not register
                        // a second time.
                        if (ActionDispatcher.getInstance().tasks.remove("GID") != null) {
                            handler.sendEmptyMessage(4);
                        }
                    }
                });
                ActionDispatcher dispatcher = ActionDispatcher.getInstance();
                ActionTask task = new ActionTask() {
                    @Override
                    public void execute() {
                        handler.sendEmptyMessage(4);
                    }
                };
                // Fallback: register anyway if the ad id does not arrive within 3 seconds.
                if (!dispatcher.tasks.contains("GID")) {
                    dispatcher.tasks.put("GID", task);
                    Message message = Message.obtain();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("action_name", "GID");
                    message.setData(bundle);
                    dispatcher.mainHandler.sendMessageDelayed(message, 3000L);
                }
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Register device information to background.
     */
    private void register() {
        MaxAdManager.getInstance().reportDebug("register", "register_req", "");
        // Create request information.
        DeviceRequest request = new DeviceRequest();
        // The secret is built from the request's own time and id, so it is set after the request
        // exists and before it is serialized below.
        request.setSecret(MaxAdManager.buildSecret(
                request.getRequestTime(),
                request.getRequestId()));
        // The JSON is logged in plain form and then sent encrypted. The response goes to
        // RegisterResponseCallback, which is given this activity.
        String json = JsonHelper.getInstance().toJson(request);
        GameLog.print(json);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("appCode", MaxAdManager.getInstance().getAppCode());
        // Register device information.
        HttpClient.getInstance().post(
                "https://api.backend.example",
                headers,
                LogWriter.encrypt(json),
                new RegisterResponseCallback(this));
    }

    /**
     * Request the remote parameters of a known user.
     */
    private void loadParams() {
        // prepareParams runs before any of the getCommonInfo calls below. The method then sends
        // separate posts for J_L, J_ACI, an RP track event and J_WDI. Each post has its own
        // encrypted JSON body, appCode header and callback, and none of them waits for another
        // here.
        MaxAdManager.getInstance().prepareParams();
        ParamRequest request = new ParamRequest();
        request.setM("J_L");
        request.setCommonInfo(MaxAdManager.getCommonInfo());
        String body = LogWriter.encrypt(JsonHelper.getInstance().toJson(request));
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("appCode", MaxAdManager.getInstance().getAppCode());
        HttpClient.getInstance().post("https://api.backend.example", headers, body,
                new LoginCallback(this));

        MaxAdManager aciManager = MaxAdManager.getInstance();
        ParamRequest aciRequest = new ParamRequest();
        aciRequest.setM("J_ACI");
        aciRequest.setCommonInfo(MaxAdManager.getCommonInfo());
        WeakHashMap<String, String> aciHeaders = new WeakHashMap<>();
        aciHeaders.put("appCode", aciManager.getAppCode());
        String aciBody = LogWriter.encrypt(JsonHelper.getInstance().toJson(aciRequest));
        HttpClient.getInstance().post("https://api.backend.example", aciHeaders, aciBody,
                new AccountCallback(aciManager));

        MaxAdManager trackManager = MaxAdManager.getInstance();
        // The "health" track event is sent only when a user id is stored, and its response goes to
        // SilentCallback.
        if (!LogWriter.isEmpty(trackManager.getUserId())) {
            HashMap extendParam = LogUtils.singletonMap("event", "health");
            TrackRequest trackRequest = new TrackRequest();
            trackRequest.setM("RP");
            trackRequest.setCommonInfo(MaxAdManager.getCommonInfo());
            trackRequest.setExtendParam(extendParam);
            WeakHashMap<String, String> trackHeaders = new WeakHashMap<>();
            trackHeaders.put("appCode", trackManager.getAppCode());
            String trackJson = JsonHelper.getInstance().toJson(trackRequest);
            HttpClient.getInstance().post("https://api.backend.example", trackHeaders,
                    LogWriter.encrypt(trackJson),
                    new SilentCallback(trackManager));
        }

        MaxAdManager wdiManager = MaxAdManager.getInstance();
        ParamRequest wdiRequest = new ParamRequest();
        wdiRequest.setM("J_WDI");
        wdiRequest.setCommonInfo(MaxAdManager.getCommonInfo());
        String wdiBody = LogWriter.encrypt(JsonHelper.getInstance().toJson(wdiRequest));
        WeakHashMap<String, String> wdiHeaders = new WeakHashMap<>();
        wdiHeaders.put("appCode", wdiManager.getAppCode());
        HttpClient.getInstance().post("https://api.backend.example", wdiHeaders, wdiBody,
                new WithdrawResponseCallback(wdiManager));
    }

    /**
     * Returns the interface layout.
     * @return Layout resource identification.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Activity event callback method.
     * @param savedInstanceState State bundle object.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure to hide the system bars is swallowed, so onCreate still goes on to the restart
        // check and init.
        try {
            // Hide the system bars.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            // Ignored.
        }
        // Check whether the application is restarted.
        // A launch that only brings an existing task to the front finishes at once, so init and
        // the dialogs do not run a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Initialize the application status and information.
        init();
    }

}
