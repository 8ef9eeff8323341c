// Stand-in for the extractor type of AppLovin's bundled ExoPlayer (obfuscated name h_2): a plain
// marker interface.
package com.applovin.exoplayer2.e;

public interface h_2 {
}
