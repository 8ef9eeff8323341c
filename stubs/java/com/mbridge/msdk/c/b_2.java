// Stand-in for a Mintegral SDK config provider (obfuscated name b_2): b(appId) returns a config.
package com.mbridge.msdk.c;

public class b_2 {

    /** Returns a new, empty config for any app id. */
    public a_2 b(String appId) {
        return new a_2();
    }
}
