/*
 * Tests MaxAdManager's balance text, currency prefix and cent rounding, and the ongoing
 * notification NotificationHelper posts. Each helper writes BALANCE and country through LogWriter
 * before calling, because those stored values are what the formatting reads.
 */
package ads.video.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.wellevan.pop.star.AppTestBase;
import com.wellevan.pop.star.R;

import org.junit.Test;

import java.util.Locale;

import ads.lib.storage.core.util.LogWriter;
import ads.max.topon.MaxAdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BalanceTest extends AppTestBase {

    private static String balance(double dollars, String country) {
        LogWriter.putDouble("BALANCE", dollars);
        LogWriter.putString("country", country);
        return MaxAdManager.getInstance().formatBalance();
    }

    private static String currency(String unit, String country) {
        LogWriter.putString("country", country);
        MaxAdManager.setCurrency(unit);
        return MaxAdManager.getInstance().getCurrency();
    }

    @Test
    public void formatBalanceHasTwoDecimalsThousandsForIdAndADot() {
        Locale locale = Locale.getDefault();
        // Under the German locale the decimal separator would be a comma, so the expected dots
        // show the formatting ignores the default locale; "id" shows thousands with a k suffix.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1234.50", balance(1234.5, "us"));
            assertEquals("12.35k", balance(12345, "id"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void setCurrencyTakesTheReplysUnitElseTheCountrys() {
        // Before setCurrency runs, the prefix is the currency_default string plus a space.
        assertEquals(app.getString(R.string.currency_default) + " ", MaxAdManager.getInstance().getCurrency());
        // A non-empty unit wins whatever the country; an empty or null unit falls back to the
        // country, matched case-insensitively ("ID" gives "Rp").
        assertEquals("Rp ", currency("Rp", "us"));
        assertEquals("R$ ", currency("", "br"));
        assertEquals("Rp ", currency(null, "ID"));
        assertEquals("P.Rs ", currency("", "pk"));
        assertEquals("$ ", currency("", "us"));
    }

    @Test
    public void formatRoundsHalfUpToCents() {
        MaxAdManager manager = MaxAdManager.getInstance();
        // 2.675 must give 2.68 even though the nearest double lies just below 2.675, where plain
        // half-up on the exact binary value would give 2.67.
        assertEquals(0.13, manager.format(0.125), 0);
        assertEquals(2.68, manager.format(2.675), 0);
    }

    @Test
    public void updateShowsTheBalanceInTheOngoingNotification() {
        // The singleton is cleared so getInstance builds a fresh helper against this test's
        // application.
        NotificationHelper.instance = null;
        LogWriter.putDouble("BALANCE", 3.5);
        NotificationHelper.getInstance().update();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(20221222);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        TextView text = notification.contentView.apply(app, null).findViewById(R.id.square_number_text);
        // The content view reads notice_content followed by " $3.50;", the stored balance of 3.5
        // with two decimals.
        assertEquals(app.getString(R.string.notice_content) + " $3.50;", text.getText().toString());
    }
}
