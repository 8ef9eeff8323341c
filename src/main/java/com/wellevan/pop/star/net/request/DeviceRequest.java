/*
 * Collects a device and app snapshot when constructed: most values come from LogWriter reads with
 * defaults, others from Build, MaxAdManager, the clock and a random UUID. Accessors exist only for
 * chour, requestId, requestTime and secret, so those are the fields callers can read or adjust
 * after construction. The constructor does not assign secret, so callers supply it through
 * setSecret.
 */
package com.wellevan.pop.star.net.request;

import android.os.Build;

import java.util.List;
import java.util.UUID;

import ads.lib.storage.core.util.LogWriter;
import ads.max.topon.MaxAdManager;

public class DeviceRequest {

    private String appCode;
    private int chour;
    private String channel;
    private String clientIp;
    private String country;
    private String deDensity;
    private String deVersion;
    private String deviationX;
    private String deviationY;
    private String deviationZ;
    private boolean enableAdb;
    private boolean isCharging;
    private boolean isRoot;
    private boolean simStatus;
    private boolean vpn;
    private boolean wifiProxy;
    private String brand;
    private int dewidth;
    private int deheight;
    private String displayCountry;
    private String language;
    private String lv;
    private String mac;
    private String model;
    private String network;
    private String osRom;
    private String requestId;
    private long requestTime;
    private String secret;
    private String timeZone;
    private String userId;
    private String vn;
    private int vc;
    private String androidId;
    private String googleId;
    private String smId;
    private String m;

    private int adSdk;
    private List<String> lanList;

    public DeviceRequest() {
        // Each LogWriter read passes a fallback value, such as "wifi" for network or 0 for dewidth
        // and deheight.
        googleId = LogWriter.getString("GID","");
        country = LogWriter.getString("country","");
        enableAdb = LogWriter.getBoolean("enableadb",false);
        dewidth = LogWriter.getInt("dewidth",0);
        channel = LogWriter.getString("CHANNEL","");
        language = LogWriter.getString("language","");
        lv = "-1";
        appCode = MaxAdManager.getInstance().getAppCode();
        mac = LogWriter.getString("mac","");
        network = LogWriter.getString("network","wifi");
        adSdk = 2;
        requestId = UUID.randomUUID().toString();
        // Reads the same "country" key as country above, so both fields start from the same stored
        // value.
        displayCountry = LogWriter.getString("country","");
        model = Build.MODEL;
        brand = Build.BRAND;
        osRom = LogWriter.getString("osrom","");
        androidId = LogWriter.getString("androidid","");
        smId = "";
        deheight = LogWriter.getInt("deheight",0);
        chour = LogWriter.getCurrentHour();
        // Yields, for example, "Android13" when the release string is "13", with no space between
        // the parts.
        deVersion = new StringBuilder().append("Android").append(Build.VERSION.RELEASE).toString();
        wifiProxy = LogWriter.getBoolean("wifiproxy",false);
        timeZone = LogWriter.getString("timeZone","");
        isCharging = LogWriter.getBoolean("ischarging",false);
        userId = MaxAdManager.getInstance().getUserId();
        // Falls back to version code 109 here and to version name "1.0.9" below when nothing is
        // stored.
        vc = LogWriter.getInt("APP_VERSION_CODE",109);
        deDensity = LogWriter.getString("dedensity","");
        // Captured when the object is built, so a request sent later still carries this time
        // unless setRequestTime replaces it.
        requestTime = System.currentTimeMillis();
        deviationX = "";
        // A stored int becomes true only when it equals 1; 0, 2 or -1 all give false, and
        // simStatus below follows the same rule.
        vpn = (LogWriter.getInt("vpnuse",0) == 1);
        clientIp = "";
        vn = LogWriter.getString("APP_VERSION_NAME","1.0.9");
        simStatus = (LogWriter.getInt("simstatus",0) == 1);
        deviationZ = "";
        deviationY = "";
        m = "R";
    }

    public int getChour() {
        return this.chour;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public String getSecret() {
        return this.secret;
    }

    public void setChour(int chour) {
        this.chour = chour;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Only assigns; nothing in this class derives the secret.
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }
}
