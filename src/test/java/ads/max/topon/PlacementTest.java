/*
 * Checks two things under Robolectric: how MaxAdManager.buildSecret builds its hash, and how
 * fetchPlacement turns an encrypted string into a PlacementInfo. The secret test writes keys
 * through LogWriter and compares the result to an MD5 hex digest computed here. The placement test
 * passes fetchPlacement either input that decrypts to nothing or JSON encrypted with
 * LogWriter.encrypt, then checks the parsed fields or a null result.
 */
package ads.max.topon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import ads.lib.storage.core.util.LogWriter;
import ads.max.topon.topon.placement.PlacementInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PlacementTest {

    /**
     * Gives the lowercase hex MD5 of the UTF-8 bytes; signum 1 keeps the BigInteger non-negative,
     * and %032x restores the leading zeros that BigInteger drops.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void secretHashesTheUpperCasedUserAppTimeAndId() throws Exception {
        LogWriter.putString("APPCODE", "ab");
        // appCode is cleared so the expected hash depends on the stored APPCODE "ab"; the finally
        // block clears it again whatever the assertions do.
        MaxAdManager.appCode = null;
        try {
            LogWriter.putString("USER_ID", "u1");
            // Worked case: user "u1", app "ab", time 5 and id "x" are joined and the whole string
            // upper-cased to "U1AB5X"; with an empty user id the user part simply drops out,
            // giving "AB5X".
            assertEquals(md5("U1AB5X"), MaxAdManager.buildSecret(5, "x"));
            LogWriter.putString("USER_ID", "");
            assertEquals(md5("AB5X"), MaxAdManager.buildSecret(5, "x"));
        } finally {
            MaxAdManager.appCode = null;
        }
    }

    @Test
    public void placementComesOnlyFromASourceTheAppEncrypted() {
        MaxAdManager manager = MaxAdManager.getInstance();
        String hidden = "8p7JmF/sz7lVJ/o9H4U9QWWJ4F/TqrSW3YOHyDI78FghQGOjYSK1" +
                "KQsAH82xHKNvuA7p1Dsk/aYKdJNW2m/mykRJf1p5sb3ASIzE" +
                "lr/KRFsh119VijTsFa9GHravskMTJR80PIBQAj50QIXYwBV5" +
                "1q/oubwTl26TEK+F87cfMjYBHT27YOHhPXrsc4qCL/HD5hiF" +
                "0cJs9m6jMj+LZ+lKzlXHeP6Aka9X/OuSkspfFRUwKfWmyE+" +
                "tPRptYPtMoJuDO0xhrta4ZzTtPp2F0Yf6schLpCQsBI+/AUk" +
                "ikSw/IeIYMaISr01vIPDMUBr2LviACwCH+T4uuCNAnJSeSkR" +
                "gUa8GrSM7A4kaSNR+nuEKrX5gkx94edyW5ejlB0ArNS9NDdt" +
                "PDBMHQt++UvmknSwmbdFpufozHBDj9Tt2bK4zRFr8T9rDWiB" +
                "wvlJs8zzlPPMHu/uyLLFFWP3GfqiPu/k8/ic/OgO/bql5Dks" +
                "aj1J9uhYSFdJGADIFipafz08bGlYbBU7mGCxuqwbTUwdWdQ5" +
                "nwd7A6w==";
        // This input decrypts to an empty string, and fetchPlacement answers it with null instead
        // of parsing anything.
        assertEquals("", LogWriter.decrypt(hidden));
        assertNull(manager.fetchPlacement(hidden));

        // JSON the app encrypted itself is accepted: the first sourceInfoList entry supplies
        // codeId, sourceType and id, and target is read as a map.
        PlacementInfo info = manager.fetchPlacement(LogWriter.encrypt("{\"sourceInfoList\":[{\"codeId\":\"unit-1\","
                + "\"sourceType\":\"max\",\"id\":\"s1\"}],\"target\":{\"locationCode\":\"reward\"}}"));
        assertEquals("unit-1", info.codeId);
        assertEquals("max", info.sourceType);
        assertEquals("s1", info.id);
        assertEquals("reward", info.target.get("locationCode"));

        // An entry whose codeId is empty yields null even though its id is set.
        assertNull(manager.fetchPlacement(LogWriter.encrypt("{\"sourceInfoList\":[{\"codeId\":\"\",\"id\":\"s1\"}]}")));
    }
}
