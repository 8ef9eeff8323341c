// Stand-in for the extractor factory interface of AppLovin's bundled ExoPlayer (obfuscated name
// l).
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public interface l {

    h_2[] createExtractors();

    h_2[] a(Uri uri, Map map);
}
