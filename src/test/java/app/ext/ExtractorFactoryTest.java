/*
 * Checks that three extractor factories give exactly one object of a fixed class, whether called
 * with no arguments or with a URI and a header map, and that DefaultMethodHelper writes a fixed
 * message to the Android log, which Robolectric's ShadowLog keeps so it can be read back.
 */
package app.ext;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import app.ext.flv.FlacExtractorFactory;
import app.ext.flv.FlvExtractorFactory;
import app.ext.helper.DefaultMethodHelper;
import app.ext.mp4.Mp4ExtractorFactory;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExtractorFactoryTest {

    @Test
    public void uriOverloadMakesTheSameExtractors() {
        // factories and kinds are parallel arrays: kinds[f] is the class that factories[f] must
        // produce both ways.
        l[] factories = {FlacExtractorFactory.INSTANCE, FlvExtractorFactory.INSTANCE, Mp4ExtractorFactory.INSTANCE};
        Class<?>[] kinds = {com.applovin.exoplayer2.e.g.g.class, com.applovin.exoplayer2.e.g.e.class,
                com.applovin.exoplayer2.e.b.b.class};
        for (int f = 0; f < factories.length; f++) {
            h_2[] plain = factories[f].createExtractors();
            // The URI and Range header are arbitrary inputs; the test only compares what comes
            // back with the no-argument result.
            h_2[] byUri = factories[f].a(Uri.parse("https://cdn.test/v"), Collections.singletonMap("Range", "bytes=0-"));
            assertEquals(1, plain.length);
            assertEquals(plain.length, byUri.length);
            assertEquals(kinds[f], plain[0].getClass());
            assertEquals(kinds[f], byUri[0].getClass());
        }
    }

    @Test
    public void defaultMethodHelperLogsTheValue() {
        // The 7 returned by the lambda must end the first message logged under that tag.
        DefaultMethodHelper.$default$b(() -> 7);
        assertEquals("Java 8 Default method feature test getDummyInteger(): 7",
                ShadowLog.getLogsForTag("Java8FeatureTest").get(0).msg);
    }
}
