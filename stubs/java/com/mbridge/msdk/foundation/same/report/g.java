// Stand-in for a Mintegral SDK report event (obfuscated name g) made with the builder g.a.
package com.mbridge.msdk.foundation.same.report;

public class g {

    public final String event;

    private g(String event) {
        this.event = event;
    }

    public static class a {

        private final String event;

        public a(String event) {
            this.event = event;
        }

        public g a() {
            return new g(event);
        }
    }
}
