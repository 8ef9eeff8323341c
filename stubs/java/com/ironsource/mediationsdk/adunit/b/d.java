// Stand-in for an IronSource ad unit class (obfuscated name d) with an inner cache entry a, made
// as m.new a(cacheLimit, ttl).
package com.ironsource.mediationsdk.adunit.b;

public class d {

    public class a {

        public final int cacheLimit;
        public final int ttl;

        public a(int cacheLimit, int ttl) {
            this.cacheLimit = cacheLimit;
            this.ttl = ttl;
        }
    }
}
