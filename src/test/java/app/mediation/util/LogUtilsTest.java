/*
 * Checks four LogUtils helpers against fixed inputs and expected outputs.
 */
package app.mediation.util;

import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class LogUtilsTest {

    @Test
    public void buildersGiveTheStatedResults() {
        StringBuilder sb1 = new StringBuilder("[");
        StringBuilder sb2 = new StringBuilder("n=");
        // Expected: 5 goes onto sb2 ("n=5"), sb2 then goes onto sb1 ("[n=5"), and the returned
        // builder holds only "sp".
        assertEquals("sp", LogUtils.appendIntAndStart(sb2, 5, sb1, "sp").toString());
        assertEquals("[n=5", sb1.toString());
        assertEquals("n=5", sb2.toString());

        assertEquals(3100, LogUtils.hashCombine("a", 3, 31));

        HashMap<String, Integer> codes = new HashMap<>();
        // Each int pairs with the string after it; "k" comes with 1 first and with 4 last, and the
        // later value is kept, so three keys remain.
        LogUtils.putAllCodes(1, codes, "k", 2, "x", 3, "y", 4, "k");
        assertEquals(3, codes.size());
        assertEquals(Integer.valueOf(4), codes.get("k"));
        assertEquals(Integer.valueOf(2), codes.get("x"));

        com.applovin.impl.sdk.c.b timed = LogUtils.createTimedValue(TimeUnit.SECONDS, 5, "ttl");
        assertEquals("ttl", timed.key);
        assertEquals(Long.valueOf(5000), timed.value);
    }
}
