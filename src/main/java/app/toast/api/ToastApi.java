/*
 * Operations on a toast: showing and cancelling it, setting its text, duration, position, margins
 * and view, and finding the text view inside a view.
 */
package app.toast.api;

import android.view.View;
import android.widget.TextView;

public interface ToastApi {

    void show();

    void cancel();

    void setText(CharSequence s);

    void setDuration(int duration);

    void setGravity(int gravity, int xOffset, int yOffset);

    void setMargin(float horizontalMargin, float verticalMargin);

    void setView(View view);

    TextView findTextView(View view);

}
