/*
 * Gathers a snapshot of device, app, network and ROM attributes from Android system services,
 * system properties and a shell command, and hands each one to LogWriter under a fixed string key.
 * A single call to collect does all the work in a fixed order. Each attribute is read on its own,
 * and most reads fall back to -1, 0 or an empty value when a service is missing or a call throws,
 * so one failure does not stop the later keys. The ROM name and version are detected once and
 * cached in the static RomVersionInfo.romInfo, so later calls reuse the first result.
 */
package ads.video.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TimeZone;

import ads.lib.storage.core.util.LogWriter;

/**设备信息管理类
 *
 */
public class DeviceInfo {
    /**
     * Static slot for a shared instance; nothing in this class assigns it.
     */
    public static DeviceInfo instance;

    /**
     * Reads every attribute in sequence and writes it through LogWriter. It keeps no state of its
     * own besides the ROM cache in RomVersionInfo, so calling it again overwrites the same keys
     * with fresh readings.
     */
    public void collect(Context context) {

        //获取SIM卡厂商
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The service can be null, and an absent SIM gives an empty operator string; both cases
        // are written as "-1".
        String operator = telephonyManager != null ? telephonyManager.getSimOperator() : null;
        LogWriter.putString("operator", operator == null || "".equals(operator) ? "-1" : operator);

        //操作系统版本号
        LogWriter.putString("osversion", "Android"+ Build.VERSION.RELEASE);

        //设备标识
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID is stored as "-1", using LogWriter's own emptiness test.
        LogWriter.putString("androidid", LogWriter.isEmpty(androidId) ? "-1" : androidId);

        //app安装时间
        long createTime = -1;
        try {
            // Flag 0 asks only for the basic package record, which is enough for the install
            // timestamp; any failure leaves the value at -1.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                createTime = packageInfo.firstInstallTime;
            }
        } catch (Exception e) {
        }
        LogWriter.putLong("appinstalltime", createTime);

        //app更新时间
        long updateTime = -1;
        try {
            // Looks up the package a second time on its own, so a failure here only affects the
            // update time and not the install time read above.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                updateTime = packageInfo.lastUpdateTime;
            }
        } catch (Exception e) {
        }
        LogWriter.putLong("appupdatetime", updateTime);

        //开机时间
        long bootTime = -1;
        // Nanoseconds since boot are divided by 1,000,000 to give milliseconds, so 5,000,000,000
        // ns is stored as 5000. A zero reading keeps -1.
        if (SystemClock.elapsedRealtimeNanos() != 0) {
            bootTime = SystemClock.elapsedRealtimeNanos() / 1000000;
        }
        LogWriter.putLong("boottime", bootTime);

        //屏幕分辩率密度
        String density = "-1";
        try {
            float densityFloat = context.getResources().getDisplayMetrics().density;
            // Only a positive density is kept, so 0 or a negative value, like an exception, leaves
            // "-1". A density of 2.0 is stored as "2.0".
            if (!(densityFloat <= 0)) {
                density = String.valueOf(densityFloat);
            }
        } catch (Exception e) {
        }
        LogWriter.putString("dedensity", density);

        //屏幕分辩率高度
        LogWriter.putInt("deheight", LogWriter.getDisplaySize(context, 2));

        //屏幕分辩率宽度
        LogWriter.putInt("dewidth", LogWriter.getDisplaySize(context, 1));

        //剩余电量
        int electric = -1;
        try {
            // Registering a null receiver for the sticky battery broadcast returns the last
            // battery intent without subscribing to later ones.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent  !=null) {          //当有客户端获取不到电量时，电量设为负值
                electric = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                // A level of exactly 0 is treated as unreadable and reported as -1, as is a
                // missing extra or a null intent.
                if (electric == 0) {
                    electric = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogWriter.putInt("electric", electric);

        //是否开启USB调试
        int enableAdb = -1;
        try {
            // Any positive setting maps to 1 and 0 maps to 0. The default of 0 covers a missing
            // entry, and an exception keeps -1.
            enableAdb = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0 ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogWriter.putInt("enableadb", enableAdb);

        //充电状态
        Intent chargingIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A null intent gives -1. Otherwise any non-zero plug type counts as charging: unplugged
        // (0) gives 0, and a missing extra defaults to -1, which is non-zero and gives 1.
        int isCharging = chargingIntent != null ? chargingIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) != 0 ? 1 : 0 : -1;
        LogWriter.putInt("ischarging", isCharging);

        //mac地址 在不同版本兼容
        String mac = null;
        // The MAC source depends on the API level. Below M the WifiManager connection info is used
        // directly, on M the LogWriter wifi helper is used, and from N onward three sources are
        // tried in turn.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            mac = wifiManager.getConnectionInfo().getMacAddress();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mac = LogWriter.getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!TextUtils.isEmpty(LogWriter.getWifiMacAddress(context))) {
                // The helper is called once to test for emptiness and again to take the value.
                mac = LogWriter.getWifiMacAddress(context);
            } else if (!TextUtils.isEmpty(LogWriter.getMacAddressFromSystem())) {
                mac = LogWriter.getMacAddressFromSystem();
            } else {
                String macAdd = "";
                String line;
                Process process = null;
                try {
                    // Last fallback: reads "busybox ifconfig" output line by line until a line
                    // containing "HWaddr" is found.
                    process = Runtime.getRuntime().exec("busybox ifconfig");
                    InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    while ((line = bufferedReader.readLine()) != null) {
                        if (line.contains("HWaddr")) {
                            break;
                        }
                        macAdd += line;
                    }
                    // After the loop, line holds the first "HWaddr" line, or null if the output
                    // ended without one. macAdd, the concatenation of the earlier lines, is used
                    // only when an exception is thrown.
                    mac = line;
                } catch (Exception e) {
                    e.printStackTrace();
                    mac = macAdd;
                } finally {
                    // Destroying the process also closes the stream the reader wraps.
                    if (process != null) {
                        process.destroy();
                    }
                }
                if (mac == null) {
                    // A null result from the loop is replaced by a fixed marker string instead of
                    // being written as null.
                    mac = "网络异常";
                } else if (mac.length() > 0 && mac.contains("HWaddr")) {
                    // Keeps the text after "HWaddr" and drops the last character. For "wlan0
                    // HWaddr 11:22:33:44:55:66 " this gives " 11:22:33:44:55:66", with the leading
                    // space kept.
                    mac = mac.substring(mac.indexOf("HWaddr") + 6, mac.length() - 1);
                }
            }
        } else {
            mac = "02:00:00:00:00:00";
        }
        LogWriter.putString("mac", mac);

        //是否VPN
        boolean vpn = false;
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if(niList != null)
            {
                // Collections.list copies the enumeration so it can be walked with a for-each
                // loop.
                for (NetworkInterface intf : Collections.list(niList)) {

                    // Interfaces that are down or have no addresses are skipped, so an idle tunnel
                    // device does not count as a VPN.
                    if(!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    // Only the names tun0 and ppp0 are matched, ignoring case. The first match
                    // ends the scan, and any Throwable leaves the result at 0.
                    if("tun0".equalsIgnoreCase(intf.getName()) || "ppp0".equalsIgnoreCase(intf.getName())){
                        vpn = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogWriter.putInt("vpnuse", vpn ? 1 : 0);

        //国家编码
        LogWriter.putString("country", LogWriter.getCountryCode());

        //时区信息
        LogWriter.putString("timeZone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        //语言信息
        LogWriter.putString("language", context.getResources().getConfiguration().locale.getLanguage());

        //osrom操作系统
        String romName = "";
        // Each brand array is matched against the lowercased brand and manufacturer by
        // RomVersionInfo.matchesBrand, and element 0 of the matching array becomes the ROM name.
        String[] commonBrands = RomVersionInfo.commonBrands;
        String manufacturer = "unknown";
        RomVersionInfo.RomInfo romInfo = RomVersionInfo.romInfo;
        // Detection runs only while the static cache is null. The cache is assigned before
        // matching starts, so the result is reused on later calls.
        if (romInfo == null) {
            //首次调用时按品牌/厂商匹配ROM，结果缓存在RomVersionInfo.romInfo
            RomVersionInfo.romInfo = new RomVersionInfo.RomInfo();
            String brand;
            try {
                String buildBrand = Build.BRAND;
                if (!TextUtils.isEmpty(buildBrand)) {
                    // Lowercasing makes the later list comparisons case-insensitive. An empty or
                    // unreadable brand becomes "unknown".
                    brand = buildBrand.toLowerCase();
                } else {
                    brand = "unknown";
                }
            } catch (Throwable e) {
                brand = "unknown";
            }
            try {
                String buildManufacturer = Build.MANUFACTURER;
                if (!TextUtils.isEmpty(buildManufacturer)) {
                    manufacturer = buildManufacturer.toLowerCase();
                }
            } catch (Throwable e) {
            }
            // The arrays are tested in a fixed order and the first match wins, so a device that
            // appears in two lists takes the name of the earlier one.
            if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.emuiBrands)) {
                RomVersionInfo.romInfo.name = RomVersionInfo.emuiBrands[0];
                String emuiVersion = RomVersionInfo.readSystemProperty("ro.build.version.emui");
                // The EMUI property is split on "_" and the second part is kept. For example
                // "EmotionUI_9.1.0" gives "9.1.0", and a value with no underscore is used whole.
                String[] versionParts = emuiVersion.split("_");
                if (versionParts.length > 1) {
                    RomVersionInfo.romInfo.version = versionParts[1];
                } else {
                    RomVersionInfo.romInfo.version = emuiVersion;
                }
            } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.vivoBrands)) {
                RomVersionInfo.romInfo.name = RomVersionInfo.vivoBrands[0];
                RomVersionInfo.romInfo.version = RomVersionInfo.readSystemProperty("ro.vivo.os.build.display.id");
            } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.incrementalVersionBrands)) {
                RomVersionInfo.romInfo.name = RomVersionInfo.incrementalVersionBrands[0];
                RomVersionInfo.romInfo.version = RomVersionInfo.readSystemProperty("ro.build.version.incremental");
            } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.oppoBrands)) {
                RomVersionInfo.romInfo.name = RomVersionInfo.oppoBrands[0];
                RomVersionInfo.romInfo.version = RomVersionInfo.readSystemProperty("ro.build.version.opporom");
            } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.letvBrands)) {
                RomVersionInfo.romInfo.name = RomVersionInfo.letvBrands[0];
                RomVersionInfo.romInfo.version = RomVersionInfo.readSystemProperty("ro.letv.release.version");
            } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.uiVersionBrands)) {
                RomVersionInfo.romInfo.name = RomVersionInfo.uiVersionBrands[0];
                RomVersionInfo.romInfo.version = RomVersionInfo.readSystemProperty("ro.build.uiversion");
            } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.miFavorBrands)) {
                RomVersionInfo.romInfo.name = RomVersionInfo.miFavorBrands[0];
                RomVersionInfo.romInfo.version = RomVersionInfo.readSystemProperty("ro.build.MiFavor_version");
            } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.romVersionBrands)) {
                RomVersionInfo.romInfo.name = RomVersionInfo.romVersionBrands[0];
                RomVersionInfo.romInfo.version = RomVersionInfo.readSystemProperty("ro.rom.version");
            } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.romIdBrands)) {
                RomVersionInfo.romInfo.name = RomVersionInfo.romIdBrands[0];
                RomVersionInfo.romInfo.version = RomVersionInfo.readSystemProperty("ro.build.rom.id");
            } else {
                //以下品牌没有专用的版本属性
                if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.versionlessBrands1)) {
                    RomVersionInfo.romInfo.name = RomVersionInfo.versionlessBrands1[0];
                } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.versionlessBrands2)) {
                    RomVersionInfo.romInfo.name = RomVersionInfo.versionlessBrands2[0];
                } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.versionlessBrands3)) {
                    RomVersionInfo.romInfo.name = RomVersionInfo.versionlessBrands3[0];
                } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.versionlessBrands4)) {
                    RomVersionInfo.romInfo.name = RomVersionInfo.versionlessBrands4[0];
                } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.versionlessBrands5)) {
                    RomVersionInfo.romInfo.name = RomVersionInfo.versionlessBrands5[0];
                } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.versionlessBrands6)) {
                    RomVersionInfo.romInfo.name = RomVersionInfo.versionlessBrands6[0];
                } else if (RomVersionInfo.matchesBrand(brand, manufacturer, commonBrands)) {
                    RomVersionInfo.romInfo.name = commonBrands[0];
                } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.versionlessBrands7)) {
                    RomVersionInfo.romInfo.name = RomVersionInfo.versionlessBrands7[0];
                } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.versionlessBrands8)) {
                    RomVersionInfo.romInfo.name = RomVersionInfo.versionlessBrands8[0];
                } else if (RomVersionInfo.matchesBrand(brand, manufacturer, RomVersionInfo.versionlessBrands9)) {
                    RomVersionInfo.romInfo.name = RomVersionInfo.versionlessBrands9[0];
                } else {
                    // With no list matched, the lowercased manufacturer, or "unknown", becomes the
                    // name.
                    RomVersionInfo.romInfo.name = manufacturer;
                }
                // For every brand without a dedicated property, the version is read with an empty
                // property key.
                RomVersionInfo.romInfo.version = RomVersionInfo.readSystemProperty("");
            }
            romInfo = RomVersionInfo.romInfo;
        }
        String romVersion;
        if (romInfo != null) {
            romName = romInfo.name;
            romVersion = romInfo.version;
        } else {
            romVersion = "";
        }
        // Name and version are joined with no separator: a name "abc" and version "1.2" give
        // "abc1.2".
        LogWriter.putString("osrom", String.format("%s%s", romName, romVersion));

        //设备序列号
        String serial = "-1";
        // The serial is written as the constant "-1"; no device value is read.
        LogWriter.putString("serial", serial);

        //SIM卡序列号
        String simNumber = "-1";
        // The SIM serial is likewise always written as "-1".
        LogWriter.putString("sim", simNumber);

        //sim卡状态
        int simStatus = -1;
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Gives 1 only in SIM_STATE_READY, 0 for every other SIM state, and -1 when the
            // service is missing or the call throws.
            simStatus = mTelephonyMgr != null ?
                    (mTelephonyMgr.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0) : -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogWriter.putInt("simstatus", simStatus);

        //获取当前wifi的mac地址
        LogWriter.putString("wifimac", LogWriter.getWifiInfo(context, 1));

        //获取当前链接的wifi名字
        LogWriter.putString("wifiname", LogWriter.getWifiInfo(context, 2));

        //设备是否使用了HTTP代理服务器 (无  or 有)
        int whether = 0;
        try {
            String proxyHost = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port property is read as "-1". A non-numeric port throws
            // NumberFormatException, which is caught and leaves the flag at 0.
            int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
            // Reports 1 only when the JVM proxy host is non-empty and the parsed port is not -1.
            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                whether = 1;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        LogWriter.putInt("wifiproxy", whether);
    }

}
