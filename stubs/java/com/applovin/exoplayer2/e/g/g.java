// Stand-in for the FLAC extractor of AppLovin's bundled ExoPlayer (obfuscated name g): a
// plain object; its static factory method's name is copied byte-exact from the caller.
package com.applovin.exoplayer2.e.g;

import com.applovin.exoplayer2.e.h_2;

public class g implements h_2 {

    /** Returns an array holding one new extractor. */
    public static h_2[] षग़य़ख() {
        return new h_2[]{ new g() };
    }
}
