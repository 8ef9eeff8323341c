/*
 * Static helpers that join strings, numbers and objects with StringBuilder, StringBuffer or + and
 * either return the text or hand it to a logger or SDK call. LogUtils has no fields, so calls
 * share no state, but helpers that take a StringBuilder append to the caller's builder, which
 * keeps the added text afterwards. Several helpers stage a message: they append to one builder,
 * copy it into another builder or buffer, then return a fresh builder holding the next piece, so a
 * caller can build long text in steps. The rest wrap map puts, request and report builders, a
 * layout rule, a time conversion and a clock read.
 */
package app.mediation.util;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.e0;
import com.applovin.exoplayer2.l.q;
import com.applovin.impl.mediation.i;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapters.ByteDanceMediationAdapter;
import com.ironsource.mediationsdk.adunit.b.b;
import com.ironsource.mediationsdk.adunit.b.d;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.sdk.utils.Logger;
import com.mbridge.msdk.c.a_2;
import com.mbridge.msdk.c.b_2;
import com.mbridge.msdk.foundation.controller.a;
import com.mbridge.msdk.foundation.same.report.g;
import com.mbridge.msdk.foundation.tools.x;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers that build strings and pass them on to the ad SDKs' loggers.
 */
public class LogUtils {

    /**
     * The adapter receives everything already in sb plus part, and sb keeps part afterwards.
     */
    public static void logToAdapter(StringBuilder sb, String part, ByteDanceMediationAdapter adapter) {
        sb.append(part);
        adapter.log(sb.toString());
    }

    /**
     * Returns a snapshot of the whole builder, not only str and c, so later appends to sb do not
     * change the returned String.
     */
    public static String appendAndGet(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder buildMessage(String s1, int i, String s2) {
        return new StringBuilder().append(s1).append(i).append(s2);
    }

    /**
     * Prefix and message are joined with + before logger.b sees them, so a null message shows as
     * the text null.
     */
    public static void sendConcatenatedLog(String prefix, String message, y logger, String tag) {
        logger.b(tag, prefix + message);
    }

    /**
     * Order matters: i goes onto sb2, then all of sb2 is copied into sb1. For example, with sb2
     * "n=" and i 5, sb1 gets "n=5". sb2 is not cleared, and the returned builder is new and holds
     * only next.
     */
    public static StringBuilder appendIntAndStart(StringBuilder sb2, int i, StringBuilder sb1, String next) {
        sb2.append(i);
        sb1.append(sb2.toString());
        return new StringBuilder().append(next);
    }

    /**
     * String + long and String + int use decimal conversion, so concatLong("id=", -7L) gives
     * "id=-7".
     */
    public static String concatLong(String s, long l) {
        return s + l;
    }

    public static String concatInt(String s, int i) {
        return s + i;
    }

    public static String concatLongSuffix(String prefix, long l, String s) {
        return prefix + l + s;
    }

    /**
     * The code is appended right after message with no separator: "err" and 404 become "err404".
     */
    public static void logWithCode(String message, int code, String tag) {
        x.a(tag, message + code);
    }

    /**
     * Returns the e0.a builder after a(url) is called on it, so callers can keep chaining.
     */
    public static e0.a createRequestBuilder(String url) {
        return new e0.a().a(url);
    }

    /**
     * Appends the format's label, then label, to the caller's builder and returns nothing; the
     * caller reads sb.
     */
    public static void appendFormatLabel(MaxAdFormat f, StringBuilder sb, String label) {
        sb.append(f.getLabel());
        sb.append(label);
    }

    public static void logWarning(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }

    /**
     * A throwable without a message gives null from getMessage(), which StringBuilder appends as
     * the text null before x.a is called.
     */
    public static void appendExceptionAndLog(Throwable t, StringBuilder sb2, String tag) {
        sb2.append(t.getMessage());
        x.a(tag, sb2.toString());
    }

    public static StringBuilder buildLongMessage(String s1, int i, String s2, int j, String s3) {
        return new StringBuilder().append(s1).append(i).append(s2).append(j).append(s3);
    }

    /**
     * Worked example: "a" hashes to 97, so with h 3 and i 2 the result is (97 + 3) * 2 = 200;
     * large values wrap around in int arithmetic.
     */
    public static int hashCombine(String str, int h, int i) {
        return (str.hashCode() + h) * i;
    }

    /**
     * getLocalizedMessage() falls back to getMessage() unless the throwable overrides it; a null
     * result is appended as the text null.
     */
    public static String appendLocalizedMessage(Throwable t, StringBuilder sb2) {
        sb2.append(t.getLocalizedMessage());
        return sb2.toString();
    }

    public static void logDebugCode(String message, int code, String tag) {
        q.c(tag, message + code);
    }

    /**
     * Same staging as appendIntAndStart, but the copy goes into a StringBuffer, whose appends are
     * synchronized; sb still holds s2 and hex afterwards.
     */
    public static StringBuilder appendAndBuffer(StringBuilder sb, String s2, String hex, StringBuffer sb2, String next) {
        sb.append(s2);
        sb.append(hex);
        sb2.append(sb.toString());
        return new StringBuilder().append(next);
    }

    public static String appendIntAndString(StringBuilder sb, int i, String s) {
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String concatFour(String s1, String s2, String s3, String s4) {
        return s1 + s2 + s3 + s4;
    }

    /**
     * The raw map boxes each code as an Integer. Keys are put from p1 to p4, so with equal keys
     * the later code wins: if p1 and p3 are both "x", "x" maps to c3.
     */
    public static void putAllCodes(int c1, HashMap map, String p1, int c2, String p2, int c3, String p3, int c4, String p4) {
        map.put(p1, c1);
        map.put(p2, c2);
        map.put(p3, c3);
        map.put(p4, c4);
    }

    /**
     * Appends i then str to sb2, copies all of sb2 into the StringBuffer and returns a fresh
     * builder holding only next; sb2 is not cleared.
     */
    public static StringBuilder appendWithBuffer(StringBuilder sb2, int i, String str, StringBuffer sb, String next) {
        sb2.append(i);
        sb2.append(str);
        sb.append(sb2.toString());
        return new StringBuilder().append(next);
    }

    public static void logError(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    /**
     * id is the rule verb and the hash of time's tail is the anchor. For "12:30" with n 3 the tail
     * is "30", whose hash is 51 * 31 + 48 = 1629; n past the string length throws
     * StringIndexOutOfBoundsException.
     */
    public static void addLayoutRule(String time, int n, RelativeLayout.LayoutParams params, int id) {
        params.addRule(id, time.substring(n).hashCode());
    }

    public static String concatIntString(String prefix, int i, String suffix) {
        return prefix + i + suffix;
    }

    public static String concatWithTwoInts(String t, int i, String u, int j) {
        return t + i + u + j;
    }

    /**
     * The listener goes in through String.valueOf, so the logger sees its toString() output, or
     * null.
     */
    public static void logListener(StringBuilder sb, MaxAdListener listener, y logger, String tag) {
        sb.append(listener);
        logger.b(tag, sb.toString());
    }

    /**
     * Unlike the helpers that return a String, this one only changes sb, and the caller reads the
     * result from its own builder.
     */
    public static void appendFourParts(StringBuilder sb, int j, String q, int k, String r) {
        sb.append(j);
        sb.append(q);
        sb.append(k);
        sb.append(r);
    }

    public static void appendFourStrings(StringBuilder sb, String r, String v, String w, String s) {
        sb.append(r);
        sb.append(v);
        sb.append(w);
        sb.append(s);
    }

    public static String buildFourStrings(StringBuilder sb, String r, String v, String w, String s) {
        sb.append(r); sb.append(v); sb.append(w); sb.append(s);
        return sb.toString();
    }

    public static String concatFive(String s1, String s2, String s3, String s4, String s5) {
        return s1 + s2 + s3 + s4 + s5;
    }

    /**
     * + turns the throwable into text through its toString(), the class name and message, not the
     * stack trace.
     */
    public static void logThrowable(String message, Throwable e, String tag) {
        x.d(tag, message + e);
    }

    public static String buildThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * m.new a(...) creates an inner-class instance bound to m; put replaces any entry already
     * stored under the same type.
     */
    public static void putAdUnitEntry(d m, int cacheLimit, int ttl, Map cache, b type) {
        cache.put(type, m.new a(cacheLimit, ttl));
    }

    /**
     * Returns a new mutable HashMap rather than an immutable singleton, so callers may add further
     * entries.
     */
    public static HashMap singletonMap(String k, String v) {
        HashMap map = new HashMap();
        map.put(k, v);
        return map;
    }

    /**
     * The argument to provider.b comes from the chained static call a.d().g(), which runs again on
     * every call.
     */
    public static a_2 resolveConfig(b_2 provider) {
        return provider.b(a.d().g());
    }

    public static StringBuilder concatTwoBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * Appends i.b(config), the separator and the bundle's toString() to the caller's builder, then
     * passes the whole text to logger.c.
     */
    public static void logBundleState(i config, StringBuilder sb, String separator, Bundle b, y logger, String tag) {
        sb.append(i.b(config));
        sb.append(separator);
        sb.append(b);
        logger.c(tag, sb.toString());
    }

    public static void logVerboseMessage(StringBuilder sb, String provider, String v, IronLog log) {
        sb.append(provider);
        sb.append(v);
        log.verbose(sb.toString());
    }

    /**
     * The value becomes milliseconds before boxing: TimeUnit.SECONDS with 30 gives 30000L, and
     * toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
     */
    public static com.applovin.impl.sdk.c.b createTimedValue(TimeUnit unit, long value, String key) {
        return com.applovin.impl.sdk.c.b.a(key, Long.valueOf(unit.toMillis(value)));
    }

    public static String concatFragment(String prefix, Fragment fragment, String v) {
        return prefix + fragment + v;
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static void appendCharParts(StringBuilder sb, String a, char c, String b) {
        sb.append(a);
        sb.append(c);
        sb.append(b);
    }

    public static void logMessage(String type, String adType, String tag) {
        x.a(tag, type + adType);
    }

    /**
     * Reads the wall clock through a new Date, which gives milliseconds since the Unix epoch, the
     * same value System.currentTimeMillis() returns.
     */
    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    public static StringBuilder buildFiveStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concatToBuilder(String prefix, String middle, String suffix) {
        return new StringBuilder().append(prefix).append(middle).append(suffix);
    }

    public static StringBuilder concatLongToBuilder(String prefix, long id, String suffix) {
        return new StringBuilder().append(prefix).append(id).append(suffix);
    }

    /**
     * The label RecyclerView gives its own exceptions, built from its public members, since
     * exceptionLabel() itself is package-private.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // String concatenation turns a missing adapter or layout manager into the text null
        // instead of failing.
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static void logInfoString(String logger, String tag, String adType, String format) {
        // logger, tag and adType are joined in that order and passed as the second argument, with
        // format as the first.
        Logger.i(format, new StringBuilder(logger).append(tag).append(adType).toString());
    }

    /**
     * event is the first argument to q.c and prefix + adType the second, the opposite order of the
     * parameter list.
     */
    public static void logDebugMessage(String prefix, String adType, String event) {
        q.c(event, prefix + adType);
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatWithInts(String x, int i, String y, int j, String z) {
        return x + i + y + j + z;
    }

    /**
     * sb keeps its content after being copied into sb1. The returned builder holds only next.
     */
    public static StringBuilder appendAndNewBuilder(StringBuilder sb, String text, StringBuilder sb1, String next) {
        sb.append(text);
        sb1.append(sb.toString());
        return new StringBuilder().append(next);
    }

    /**
     * Calls a(url) and then a(headers) on the new builder and returns that builder.
     */
    public static e0.a createRequestWithTwo(String url, String headers) {
        return new e0.a().a(url).a(headers);
    }

    /**
     * Seeds the nested g.a builder with event, and calling a() on it yields the g that is
     * returned.
     */
    public static g buildReport(String event) {
        return new g.a(event).a();
    }

    public static String concatViaBuilder(String id, String adType) {
        return new StringBuilder(id).append(adType).toString();
    }
}
