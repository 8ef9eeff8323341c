/*
 * Shared factory whose createExtractors returns the array built by a static method on b, while
 * a(Uri, Map) passes this factory to ExtractorDefaults.
 */
package app.ext.mp4;

import android.net.Uri;

import com.applovin.exoplayer2.e.b.b;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;

import java.util.Map;

import app.ext.player.extractor.ExtractorDefaults;

/** ExoPlayer {@link l} that returns {@link b} instances. */
public final class Mp4ExtractorFactory implements l {

    /**
     * The class has no fields, so one instance can be shared.
     */
    public static final Mp4ExtractorFactory INSTANCE = new Mp4ExtractorFactory();

    @Override
    public h_2[] a(Uri uri, Map map) {
        return ExtractorDefaults.$default$a(this, uri, map);
    }

    @Override
    public h_2[] createExtractors() {
        return b.ओथऱछ();
    }

}
