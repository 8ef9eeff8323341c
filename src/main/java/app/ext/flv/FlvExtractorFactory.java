/*
 * Shared factory whose createExtractors returns the array built by a static method on e, while
 * a(Uri, Map) passes this factory to ExtractorDefaults.
 */
package app.ext.flv;

import android.net.Uri;

import com.applovin.exoplayer2.e.g.e;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;

import java.util.Map;

import app.ext.player.extractor.ExtractorDefaults;

/** ExoPlayer {@link l} that returns {@link e} instances. */
public final class FlvExtractorFactory implements l {

    /**
     * The class has no fields, so one instance can be shared.
     */
    public static final FlvExtractorFactory INSTANCE = new FlvExtractorFactory();

    @Override
    public h_2[] a(Uri uri, Map map) {
        return ExtractorDefaults.$default$a(this, uri, map);
    }

    @Override
    public h_2[] createExtractors() {
        return e.ओथऱछ();
    }

}
