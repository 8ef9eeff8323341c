// Stand-in for an AppLovin mediation config class (obfuscated name i): only the static b(i) is
// used, which describes the config as text.
package com.applovin.impl.mediation;

public class i {

    /** Returns String.valueOf(config). */
    public static String b(i config) {
        return String.valueOf(config);
    }
}
