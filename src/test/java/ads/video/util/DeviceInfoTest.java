/*
 * Runs DeviceInfo.collect(app) and reads back what it stores in LogWriter: OS version, screen size
 * and density, country, time zone, ROM name, operator, serial and SIM. Robolectric shadows set the
 * brand, manufacturer, locale, time zone and SIM operator first. RomVersionInfo.romInfo is cleared
 * before each collect and after each test, so every ROM name is worked out from the values just
 * shadowed.
 */
package ads.video.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Locale;
import java.util.TimeZone;

import ads.lib.storage.core.util.LogWriter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 360x640 dp at xhdpi (2.0 scale) gives the 720x1280 pixels and the "2.0" density checked below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default locale and time zone are saved here and restored in restore, because the tests
     * change them process-wide.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
        RomVersionInfo.romInfo = null;
    }

    private String collect(String brand, String manufacturer) {
        ShadowBuild.setBrand(brand);
        ShadowBuild.setManufacturer(manufacturer);
        RomVersionInfo.romInfo = null;
        new DeviceInfo().collect(app);
        return LogWriter.getString("osrom", null);
    }

    @Test
    public void collectStoresTheDeviceFactsWithFallbacks() {
        Locale.setDefault(new Locale("pt", "BR"));
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        // An empty SIM operator is stored as "-1"; serial and sim also fall back to "-1" in this
        // environment.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("");
        collect("google", "Google");
        assertEquals("Android" + Build.VERSION.RELEASE, LogWriter.getString("osversion", ""));
        assertEquals(720, LogWriter.getInt("dewidth", 0));
        assertEquals(1280, LogWriter.getInt("deheight", 0));
        assertEquals("2.0", LogWriter.getString("dedensity", ""));
        // The country comes from the default locale pt_BR, lower-cased to "br".
        assertEquals("br", LogWriter.getString("country", ""));
        assertEquals("GMT+03:00", LogWriter.getString("timeZone", ""));
        assertEquals("google", LogWriter.getString("osrom", ""));
        assertEquals("-1", LogWriter.getString("operator", ""));
        assertEquals("-1", LogWriter.getString("serial", ""));
        assertEquals("-1", LogWriter.getString("sim", ""));

        // A non-empty operator is stored unchanged.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("72405");
        collect("google", "Google");
        assertEquals("72405", LogWriter.getString("operator", ""));
    }

    @Test
    public void romNameComesFromTheFirstMatchingBrandList() {
        // The EMUI property supplies the version appended to the ROM name, "9.1" from
        // "EmotionUI_9.1".
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_9.1");
        // the brand matches a later list, the manufacturer the first
        assertEquals("huawei9.1", collect("Xiaomi", "HONOR"));
        // Without a version property, samsung is named plainly; an unlisted brand falls back to
        // the lower-cased manufacturer, and with both empty the name is "unknown".
        assertEquals("samsung", collect("google", "samsung"));
        assertEquals("acme ltd", collect("", "ACME Ltd"));
        assertEquals("unknown", collect("", ""));
    }
}
