/*
 * Base for Cocos2d-x screens. onCreate registers the activity with ActivityManager, lays content
 * under a light status bar on versions above M, and binds ButterKnife views. onDestroy unbinds,
 * disposes collected Rx subscriptions and removes the activity from ActivityManager.stack. Every
 * touch is reported to DetectTouchUtils before normal dispatch.
 */
package app.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ads.video.util.ActivityManager;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseActivity extends Cocos2dxActivity {

    private Unbinder unbinder;

    public CompositeDisposable mDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.push(this);
        // The check is strictly greater than M, so API 23 itself keeps the default system UI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        unbinder = ButterKnife.bind(this);
    }

    /**
     * The CompositeDisposable is created lazily on first use, so screens without subscriptions
     * never allocate one; everything added here is disposed together in onDestroy.
     */
    public void addDisposable(Disposable disposable) {
        if (null == mDisposable) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        ActivityManager.stack.remove(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("org.coco2dx", event);
        return super.dispatchTouchEvent(event);
    }
}
