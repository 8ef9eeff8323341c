// Stand-in for an AppLovin SDK setting key (obfuscated name b): a key with a Long value.
package com.applovin.impl.sdk.c;

public class b {

    public final String key;
    public final Long value;

    private b(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    public static b a(String key, Long value) {
        return new b(key, value);
    }
}
