/*
 * Tests small static helpers: GameLog output, the ActivityStack list and ActivityManager's push
 * and current, ClickDebouncer timing, SoundLoadListener playback, and JsonHelper's Gson wrapper.
 * GameLog.enabled and ActivityStack.activities are static and shared, so reset returns them to
 * their defaults after each test.
 */
package ads.video.util;

import android.app.Activity;
import android.media.SoundPool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @After
    public void reset() {
        GameLog.enabled = false;
        ActivityStack.activities.clear();
    }

    @Test
    public void gameLogIsSilentUntilEnabledThenWritesHeaderedPieces() {
        // Logging is off by default, so nothing reaches the GameSDK tag.
        GameLog.print("hidden");
        assertTrue(ShadowLog.getLogsForTag("GameSDK").isEmpty());

        char[] text = new char[9000];
        Arrays.fill(text, 'x');
        String msg = new String(text);
        GameLog.enabled = true;
        // The line number is taken on the same line as the print call so the expected file:line
        // header matches the call site; splitting this line would break the test.
        GameLog.print(msg); int line = new Throwable().getStackTrace()[0].getLineNumber();
        String head = "[ (HelpersTest.java:" + line + ")#gameLogIsSilentUntilEnabledThenWritesHeaderedPieces ] ";
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameSDK");
        // The header is added once and header plus message is cut into 4000-char pieces: for a
        // 9000-char message that is 4000, 4000 and header length plus 1000.
        assertEquals(3, logs.size());
        assertTrue(logs.get(0).msg.startsWith(head));
        assertEquals(4000, logs.get(0).msg.length());
        assertEquals(4000, logs.get(1).msg.length());
        assertEquals(1000 + head.length(), logs.get(2).msg.length());
        assertEquals(head + msg, logs.get(0).msg + logs.get(1).msg + logs.get(2).msg);
    }

    @Test
    public void activityStackRulesAndManagerPush() {
        ActivityStack.activities.clear();
        ActivityStack stack = ActivityManager.stack;
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        Activity b = Robolectric.buildActivity(Activity.class).create().get();
        Activity finishing = Robolectric.buildActivity(Activity.class).create().get();
        // push skips an activity that is finishing and add rejects null, so only a and b remain,
        // in push order, with the last pushed as current.
        finishing.finish();
        assertNull(ActivityManager.current());
        assertFalse(stack.add(null));
        ActivityManager.push(a);
        ActivityManager.push(finishing);
        ActivityManager.push(b);
        assertEquals(Arrays.asList(a, b), ActivityStack.activities);
        assertSame(b, ActivityManager.current());

        // Out-of-range get and remove, a subList past the end or of zero length, set, and
        // toArray(null) all return null instead of throwing; set leaves element 0 in place.
        assertNull(stack.get(2));
        assertNull(stack.remove(2));
        assertNull(stack.subList(0, 3));
        assertNull(stack.subList(2, 2));
        assertNull(stack.set(0, null));
        assertSame(a, stack.get(0));
        assertNull(stack.toArray((Object[]) null));
        assertEquals(2, stack.size());
    }

    @Test
    public void clickWithin400MsOfTheLastIsFast() {
        // 401 ms since the last click is not fast and records a new click time, so an immediate
        // second call falls within 400 ms.
        ClickDebouncer.lastClickTime = System.currentTimeMillis() - 401;
        assertFalse(ClickDebouncer.isFastClick());
        assertTrue(ClickDebouncer.isFastClick());
    }

    @Test
    public void soundPlaysItsStoredIdOnlyWhenLoaded() {
        SoundPool pool = new SoundPool.Builder().build();
        int sound = pool.load(RuntimeEnvironment.getApplication(), 11, 1);
        pool.load(RuntimeEnvironment.getApplication(), 12, 1);
        // The listener holds the id of resource 11 and a rate of 1.5; the null first argument is
        // accepted.
        pool.setOnLoadCompleteListener(new SoundLoadListener(null, sound, 1.5f));
        ShadowSoundPool shadow = shadowOf(pool);
        // A failed load plays nothing; a successful load event, even for resource 12, plays the
        // stored id 11 at rate 1.5.
        shadow.notifyResourceLoaded(12, false);
        assertFalse(shadow.wasResourcePlayed(11));
        shadow.notifyResourceLoaded(12, true);
        assertFalse(shadow.wasResourcePlayed(12));
        assertEquals(1.5f, shadow.getResourcePlaybacks(11).get(0).rate, 0);
    }

    /**
     * Twice declares a second field named v, which Gson rejects as duplicate JSON fields.
     */
    static class Base { int v = 1; }
    static class Twice extends Base { int v = 2; }

    @Test
    public void jsonHelperParsesAndSurvivesBadInput() {
        JsonHelper json = JsonHelper.getInstance();
        // Truncated JSON gives null; a number inside a HashMap comes back as the Double 1.0, while
        // int.class gives Integer 5.
        assertNull(json.fromJson("{\"a\":", HashMap.class));
        assertEquals(1.0, json.fromJson("{\"a\":1}", HashMap.class).get("a"));
        assertEquals(Integer.valueOf(5), json.fromJson("5", int.class));
        assertEquals("{\"a\":1}", json.toJson(java.util.Collections.singletonMap("a", 1)));
        // The Gson failure on Twice is turned into an empty string rather than an exception.
        assertEquals("", json.toJson(new Twice()));
    }
}
