/*
 * Brand tables and a system-property reader for working out the ROM name and version. A caller
 * tests the device's brand and manufacturer against each table with matchesBrand, reads that ROM's
 * property with readSystemProperty, and may keep the result in the static romInfo. Every table
 * holds lowercase names and matchesBrand compares exactly, so both values must be lowercased
 * before the call.
 */
package ads.video.util;

import java.lang.reflect.Method;

/**
 * The brands whose ROM keeps its version in one system property, one list a property; the first
 * entry of a list is the ROM name that DeviceInfo reports.
 */
public class RomVersionInfo {
    public static final String[] emuiBrands = {"huawei", "honor"};
    public static final String[] vivoBrands = {"vivo"};
    public static final String[] incrementalVersionBrands = {"xiaomi", "redmi", "poco"};
    public static final String[] oppoBrands = {"oppo", "realme"};
    public static final String[] letvBrands = {"letv", "leeco"};
    public static final String[] uiVersionBrands = {"360", "qiku"};
    public static final String[] miFavorBrands = {"zte", "nubia"};
    public static final String[] romVersionBrands = {"oneplus"};
    public static final String[] romIdBrands = {"smartisan"};
    public static final String[] versionlessBrands1 = {"samsung"};
    public static final String[] versionlessBrands2 = {"meizu"};
    public static final String[] versionlessBrands3 = {"lenovo", "motorola"};
    public static final String[] versionlessBrands4 = {"sony"};
    public static final String[] versionlessBrands5 = {"lge", "lg"};
    public static final String[] versionlessBrands6 = {"htc"};
    public static final String[] commonBrands = {"google"};
    public static final String[] versionlessBrands7 = {"asus"};
    public static final String[] versionlessBrands8 = {"nokia", "hmd global"};
    public static final String[] versionlessBrands9 = {"tcl", "alcatel"};

    /**
     * Shared static result, null until a caller stores one.
     */
    public static RomInfo romInfo;

    public static class RomInfo {
        public String name;
        public String version;
    }

    public static boolean matchesBrand(String brand, String manufacturer, String[] brands) {
        for (String name : brands) {
            // Case-sensitive equals: "samsung" matches versionlessBrands1 and "Samsung" matches
            // nothing. A null brand or manufacturer simply never matches.
            if (name.equals(brand) || name.equals(manufacturer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value of a system property, "" when it is absent or can't be read.
     */
    public static String readSystemProperty(String key) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. The
            // Throwable catch also covers it being absent, as on a plain JVM.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        }
    }
}
