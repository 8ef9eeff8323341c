/*
 * AppCompat counterpart of BaseActivity. onCreate registers with ActivityManager, inflates the
 * subclass layout from getLayoutId, sets the fullscreen light status bar flags above M and binds
 * ButterKnife. onDestroy unbinds and removes the activity from ActivityManager.stack.
 */
package app.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ads.video.util.ActivityManager;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseAppActivity extends AppCompatActivity {
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.push(this);
        // The content must be set before ButterKnife.bind runs, since binding looks up views in
        // this layout.
        setContentView(getLayoutId());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        ActivityManager.stack.remove(this);
    }

    public abstract int getLayoutId();
}
