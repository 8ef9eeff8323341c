/*
 * Tests WithDrawActivity against BackendServer. It covers filling balance, level and six amounts
 * from the J_WDI reply, showing a cached page at once and retrying through NetErrorWindow after a
 * failure, choosing images by country, and handling taps. open stores the user id and country and
 * clears NetErrorWindow's current instance. click zeroes ClickDebouncer so that quick taps in a
 * row all count, then advances the looper 50 ms to run the click's posted work.
 */
package com.wellevan.pop.star.ui.activity;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.wellevan.pop.star.AppTestBase;
import com.wellevan.pop.star.R;
import com.wellevan.pop.star.ui.dialog.NetErrorWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ads.lib.storage.core.util.LogWriter;
import ads.video.util.ClickDebouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithDrawActivityTest extends AppTestBase {

    /** A cached page of two amounts; the second has no rule. */
    private static final String PAGE = "{\"amounts\":[{\"amount\":\"0.1\",\"unit\":\"$\",\"ruleGroup\":"
            + "{\"btn_toast\":\"Rule A\"}},{\"amount\":\"0.2\",\"unit\":\"$\"}]}";

    private WithDrawActivity open(String country) {
        LogWriter.putString("USER_ID", "u1");
        LogWriter.putString("country", country);
        // Cleared so that an error window left from an earlier open is not taken for a new one.
        NetErrorWindow.instance.set(null);
        return Robolectric.buildActivity(WithDrawActivity.class).setup().get();
    }

    private static int items(WithDrawActivity a) {
        return a.amountAdapter.getItemCount();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(View view) {
        ClickDebouncer.lastClickTime = 0;
        view.performClick();
        idleFor(50);
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void replyFillsBalanceLevelAndAmounts() throws Exception {
        backend.setBalance("u1", 12.5);
        backend.rewardCounts.put("u1", 3);
        WithDrawActivity a = open("br");

        // Six items are the amounts of the backend's J_WDI reply; for br, 12.5 is shown as R$
        // 12.50, and three claimed rewards as LV3.
        await(() -> items(a) == 6);
        assertEquals("R$ 12.50", a.balance.getText().toString());
        assertEquals(View.VISIBLE, a.level.getVisibility());
        assertEquals("LV3", a.level.getText().toString());
        assertFalse(loading());
    }

    @Test
    public void cachedPageAtOnceThenRetryAfterFailure() throws Exception {
        LogWriter.putString("WITHDRAW_PAGE", LogWriter.encrypt(PAGE));
        LogWriter.putDouble("BALANCE", 1.5);
        backend.setBalance("u1", 12.5);
        backend.rewardCounts.put("u1", 3);
        backend.failing.add("J_WDI");
        WithDrawActivity a = open("us");

        // The cached page and stored balance show at once, while the loading window stays up for
        // the failing request and the level stays hidden until a reply.
        assertEquals(2, items(a));
        assertTrue(loading());
        assertEquals("$ 1.50", a.balance.getText().toString());
        assertEquals(View.GONE, a.level.getVisibility());

        await(() -> NetErrorWindow.instance.get() != null);
        NetErrorWindow first = NetErrorWindow.instance.get();
        // A retry that fails again must put up a new window instance, hence the wait for the
        // second request and a different instance.
        click(first.dialog.findViewById(R.id.btn_retry));
        await(() -> backend.count("J_WDI") == 2 && NetErrorWindow.instance.get() != first);
        idleFor(200);
        NetErrorWindow second = NetErrorWindow.instance.get();
        assertTrue(second != null && second.dialog.isShowing());
        // With the failures cleared, the second retry succeeds: three J_WDI requests in all, six
        // amounts replace the cached two, and the window goes away.
        backend.failing.clear();
        click(second.dialog.findViewById(R.id.btn_retry));
        await(() -> items(a) == 6);
        assertEquals(3, backend.count("J_WDI"));
        assertEquals("$ 12.50", a.balance.getText().toString());
        assertEquals("LV3", a.level.getText().toString());
        assertFalse(loading());
        idleFor(200);
        assertNull(NetErrorWindow.instance.get());
        assertFalse(second.dialog.isShowing());
    }

    @Test
    public void countryPicksTheImagePair() throws Exception {
        String[] countries = {"br", "id", "us"};
        // images[i] is the pair expected for countries[i]; us gets the "other" pair.
        int[][] images = {{R.mipmap.withdraw_br_1, R.mipmap.withdraw_br_2}, {R.mipmap.withdraw_id_1, R.mipmap.withdraw_id_2}, {R.mipmap.withdraw_other_1, R.mipmap.withdraw_other_2}};
        for (int i = 0; i < 3; i++) {
            WithDrawActivity a = open(countries[i]);
            assertEquals(images[i][0], resId(a.imageOne));
            assertEquals(images[i][1], resId(a.imageTwo));
            await(() -> items(a) == 6);
        }
    }

    @Test
    public void tapsSelectShowTheRuleSwitchThePayoutAndGoBack() throws Exception {
        LogWriter.putString("WITHDRAW_PAGE", LogWriter.encrypt(PAGE));
        // resCode 1 for J_WDI leaves the cached two-amount page in place, so the rule toasts come
        // from PAGE.
        backend.resCodes.put("J_WDI", 1);
        WithDrawActivity a = open("us");
        await(() -> backend.count("J_WDI") == 1 && !loading());
        idleFor(50);

        // The first amount starts selected, so the rule button shows its btn_toast.
        click(a.findViewById(R.id.ll_rule));
        assertEquals("Rule A", ShadowToast.getTextOfLatestToast());

        click(a.withdraw_RecyclerView.getChildAt(1));
        assertEquals(1, a.amountAdapter.selectedIndex);
        assertEquals(R.color.amount_normal, background(a.withdraw_RecyclerView.getChildAt(0)));
        assertEquals(R.color.amount_selected, background(a.withdraw_RecyclerView.getChildAt(1)));
        // The second amount has no ruleGroup, so no new toast is shown and the count stays 1.
        click(a.findViewById(R.id.ll_rule));
        assertEquals(1, ShadowToast.shownToastCount());

        // ckPaypal starts selected, and the two payout buttons act as a pair: selecting one clears
        // the other.
        assertEquals(R.mipmap.payout_selected, background(a.ckPaypal));
        click(a.ckAmazon);
        assertEquals(R.mipmap.payout_normal, background(a.ckPaypal));
        assertEquals(R.mipmap.payout_selected, background(a.ckAmazon));
        click(a.ckPaypal);
        assertEquals(R.mipmap.payout_selected, background(a.ckPaypal));
        assertEquals(R.mipmap.payout_normal, background(a.ckAmazon));

        click(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());
    }
}
