/*
 * Reads AppContext.getContext() on each call, so the Application must already be stored there when
 * a toast is asked for.
 */
package sdk.game.module.core.toast;

import android.widget.Toast;

import ads.video.util.AppContext;

public class ToastUtil {

    /**
     * Short toast on the application context, so it outlives the screen that asked for it. Called
     * on the main thread; null or empty text shows nothing.
     */
    public static void show(String text) {
        if (text == null || text.isEmpty()) return;
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
