/*
 * Static form of the factory's Uri-and-headers method, taking the factory as its first argument.
 * It forwards to createExtractors(), so every call gives the same extractors as the plain call.
 */
package app.ext.player.extractor;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;

import java.util.Map;

/**
 * The default form of an extractor factory's Uri and header-map method.
 */
public final class ExtractorDefaults {

    /**
     * The Uri and headers don't change which extractors a factory makes.
     */
    public static h_2[] $default$a(l factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
