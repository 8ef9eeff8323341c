// Stand-in for an AdColony SDK class (obfuscated name e0) with a nested builder a; only the
// builder's chained a(String) is used.
package com.adcolony.sdk;

public class e0 {

    public static class a {

        /** Ignores the text and returns this builder, for chaining. */
        public a a(String text) {
            return this;
        }
    }
}
