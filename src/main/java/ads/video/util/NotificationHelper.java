/*
 * Builds one ongoing, silent notification with a custom layout and refreshes its text with the
 * current balance. The constructor fetches the system manager and inflates the layout into
 * RemoteViews. It also builds a tap intent that relaunches the activity that is current at
 * construction time, or SplashActivity when none is recorded. getInstance creates the single
 * helper lazily. update writes the styled text into the shared RemoteViews and posts the
 * notification under a fixed id.
 */
package ads.video.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.wellevan.pop.star.R;
import com.wellevan.pop.star.SplashActivity;

import app.mediation.util.LogUtils;
import ads.max.topon.MaxAdManager;

import static app.mediation.util.LogUtils.concatThree;

public class NotificationHelper {
    public static NotificationHelper instance;
    public NotificationManager manager;
    public RemoteViews remoteViews;
    public Notification notification;

    public NotificationHelper() {
        manager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(AppContext.getContext().getPackageName(), R.layout.quiz_notice);
        notification = null;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("NoticeLaunch", true);
        // The launch target is chosen only once, here, so later changes of activity do not alter
        // where a tap leads.
        if (ActivityManager.current() == null) {
            intent.setClass(AppContext.getContext(), SplashActivity.class);
        } else {
            intent.setClass(ActivityManager.current(), ActivityManager.current().getClass());
        }
        // NEW_TASK lets the intent start from the notification, outside any existing activity
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.getContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        // From Android O a channel is required; it is created without sound or vibration before
        // the builder refers to its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("quiz_notice_layout", "game_sdk", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
            // Being ongoing keeps the notification from being swiped away.
            notification = new Notification.Builder(AppContext.getContext(), "quiz_notice_layout")
                    .setChannelId("quiz_notice_layout")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setCustomContentView(remoteViews)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build();
        } else {
            // Before O there are no channels, so the channel id has no effect and PRIORITY_MAX
            // sets the prominence instead.
            notification = new NotificationCompat.Builder(AppContext.getContext(), "quiz_notice_layout")
                    .setChannelId("quiz_notice_layout")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContent(remoteViews)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build();
        }
    }

    /**
     * Lazily creates the helper under the class lock; the first call needs AppContext to be ready,
     * since the constructor reads it.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public void update() {
        if (manager != null) {
            // Reusing one id makes each post replace the same notification instead of adding
            // another.
            manager.notify(20221222, notification);
        }

        // The text change below shows only after the second notify, because RemoteViews changes
        // reach the notification only when it is posted.
        if (remoteViews == null) return;
        String contentStr = AppContext.getContext().getResources().getString(R.string.notice_content);
        String priceStr = LogUtils.newBuilder(" $").append(MaxAdManager.getInstance().formatBalance()).toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(concatThree(contentStr, priceStr, ";"));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.yellow));
        // Colors only the price part: with a 10-character content string and priceStr " $1.25",
        // indices 10 to 16 turn yellow while the trailing ; stays plain.
        spannableStringBuilder.setSpan(colorSpan, contentStr.length(), contentStr.length() + priceStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        remoteViews.setTextViewText(R.id.square_number_text, spannableStringBuilder);
        if (manager != null) {
            manager.notify(20221222, notification);
        }
    }
}
