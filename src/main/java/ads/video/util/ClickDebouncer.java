/*
 * Reports whether a click comes 400 ms or less after the previous call; every call, fast or not,
 * resets the reference time.
 */
package ads.video.util;

public class ClickDebouncer {
    public static long lastClickTime;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = (currentTime - lastClickTime) <= 400;
        lastClickTime = currentTime;
        return isFastClick;
    }
}
