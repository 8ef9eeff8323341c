/*
 * Static helpers that the rest of the app calls without an instance. Every typed getter and putter
 * goes through prefs(), which reads AppContext.getContext(), so the Application must be stored
 * there before the first call. Putters use apply(), which updates the in-memory values at once and
 * writes the file in the background. encrypt and decrypt share KEY, so decrypt turns back whatever
 * encrypt returned, and both answer any failure with an empty string. The device helpers ask
 * system services or the wlan0 interface and fall back to "", "none" or the height instead of
 * throwing.
 */
package ads.lib.storage.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import java.math.BigInteger;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ads.video.util.AppContext;

/**
 * The app's shared helpers: the key-value store (the app's SharedPreferences), the cipher of the
 * request and reply bodies, and small device, time, text and message helpers.
 */
public class LogWriter {

    /**
     * encrypt and decrypt both build their AES key from these 16 bytes, which makes it AES-128.
     * Changing them makes every value already stored through encrypt unreadable, and decrypt then
     * gives "".
     */
    private static final byte[] KEY = "wellevanPopStar1".getBytes(StandardCharsets.UTF_8);

    /**
     * Looked up on every call rather than held in a field; Android returns the same
     * SharedPreferences object for the same name, so every method here works on one shared store.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("pop_star", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * Flags that DeviceInfo stores as numbers (1 yes, 0 no, -1 unknown) read as true only when
     * positive.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            // Reached when the key holds a non-boolean value, as putInt leaves it. The int is read
            // with default 0 and defValue is ignored, so a stored -1 gives false even when
            // defValue is true.
            return prefs().getInt(key, 0) > 0;
        }
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static double getDouble(String key, double defValue) {
        // SharedPreferences has no double type, so the value lives as its raw 64 bits in a long.
        // The default is converted the same way, so a missing key returns defValue exactly:
        // getDouble("BALANCE", 0) on an empty store gives 0.0.
        return Double.longBitsToDouble(prefs().getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    public static void putDouble(String key, double value) {
        prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    /**
     * AES-GCM with a random 12-byte nonce in front of the cipher text, as Base64 text.
     */
    public static String encrypt(String text) {
        try {
            // A fresh random nonce on each call, since GCM must not reuse a nonce under one key;
            // it also makes two encryptions of the same text differ.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // The output is the nonce followed by the cipher text, whose last 16 bytes are the
            // tag. For example, 10 bytes of UTF-8 give 12 + 10 + 16 = 38 bytes, which Base64
            // writes as 52 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Gives "" for text that this cipher did not seal: the tag check fails on any other input.
     */
    public static String decrypt(String text) {
        try {
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
            // so wrapped text still decodes.
            byte[] in = Base64.getMimeDecoder().decode(text);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the nonce that encrypt put in front; input shorter than that
            // throws here and ends as "".
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(128, in, 0, 12));
            // doFinal checks the tag over the remaining bytes before returning any text, so a
            // changed byte throws rather than giving garbled text.
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, ...) reads the digest as a positive number and %032x pads it with leading
        // zeros, so the result is always 32 lowercase hex digits. Null text throws.
        return String.format("%032x", new BigInteger(1, digest));
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than wifi, ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * which: 1 the width, 2 the height, in pixels.
     */
    public static int getDisplaySize(Context context, int which) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return which == 1 ? metrics.widthPixels : metrics.heightPixels;
    }

    public static String getWifiMacAddress(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return manager.getConnectionInfo().getMacAddress();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getMacAddressFromSystem() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                // Each byte becomes two lowercase hex digits, with a negative byte counted
                // unsigned, and colons go between them: 0x0a and 0xff give "0a:ff".
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * which: 1 the BSSID, 2 the SSID of the current wifi.
     */
    public static String getWifiInfo(Context context, int which) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            // Any value of which other than 1 gives the SSID. A missing service or a refused
            // permission ends in the catch below.
            return which == 1 ? info.getBSSID() : info.getSSID();
        } catch (Throwable e) {
            return "";
        }
    }

    public static Message createMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }

    public static void write(int level, String tag, String msg) {
        // level is a Log priority such as Log.DEBUG; the line goes to logcat under tag.
        Log.println(level, tag, msg);
    }
}
