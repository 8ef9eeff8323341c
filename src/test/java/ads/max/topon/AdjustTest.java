/*
 * Tests of MaxAdManager.initAdjust and AdjustTracker, run on AppTestBase and its backend. The
 * first test stores RULE_VALUE and FIRST_OPEN_TIME and checks that Adjust starts only when the
 * first open lies at most 300 minutes back and the value meets the rule. The second test feeds the
 * same attribution twice and checks that the "J" report goes out only the first time.
 */
package ads.max.topon;

import com.adjust.sdk.AdjustAttribution;
import com.google.gson.JsonObject;
import com.wellevan.pop.star.AppTestBase;

import org.junit.Test;

import ads.lib.storage.core.util.LogWriter;

import static org.junit.Assert.*;

/** Job 10: Adjust starts early enough after a display that meets the price rule; attribution. */
public class AdjustTest extends AppTestBase {

    private static boolean started() {
        // Either flag counts, so a start that sets only one of them still fails the negative
        // checks.
        return LogWriter.getBoolean("EN_ADJUST", false) || LogWriter.getBoolean("activeRule", false);
    }

    @Test
    public void adjustStartsOnlyWithin300MinutesAndAtTheRule() {
        MaxAdManager m = MaxAdManager.getInstance();
        LogWriter.putDouble("RULE_VALUE", 5);
        // 301 minutes back is one minute past the window, so even 0.01, well above the rule, must
        // not start Adjust.
        LogWriter.putLong("FIRST_OPEN_TIME", System.currentTimeMillis() - 301 * 60000L);
        MaxAdManager.initAdjust(m, 0.01);
        assertFalse(started());
        LogWriter.putLong("FIRST_OPEN_TIME", System.currentTimeMillis() - 300 * 60000L);
        // With the rule at 5, 0.0049 fails and 0.005 passes, which fits the value times 1000 being
        // compared with the rule: 4.9 against 5, then 5 against 5.
        MaxAdManager.initAdjust(m, 0.0049);
        assertFalse(started());
        MaxAdManager.initAdjust(m, 0.005);
        assertTrue(LogWriter.getBoolean("EN_ADJUST", false));
        assertTrue(LogWriter.getBoolean("activeRule", false));
    }

    @Test
    public void anAttributionChangeIsReportedOnceThenTheBaseInfoReloads() throws Exception {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Organic";
        attribution.campaign = "spring";
        attribution.costAmount = 1.5;
        attribution.costCurrency = "USD";
        AdjustTracker.getInstance().onAttributionChanged(attribution);
        // The flag shows the attribution was handled, and one "B" request is the base info
        // reloading after it.
        await(() -> LogWriter.getBoolean("AdjustAttribution", false) && backend.count("B") == 1);
        JsonObject report = backend.requests("J").get(0);
        assertEquals("Organic", report.get("network").getAsString());
        assertEquals("spring", report.get("campaign").getAsString());
        assertEquals(1.5, report.get("costAmount").getAsDouble(), 0);

        // The same attribution again; two "S" requests mark that the second round has run, and "J"
        // must still have been sent only once.
        AdjustTracker.getInstance().onAttributionChanged(attribution);
        await(() -> backend.count("S") == 2);
        assertEquals(1, backend.count("J"));
    }
}
