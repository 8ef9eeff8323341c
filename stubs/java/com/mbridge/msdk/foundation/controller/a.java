// Stand-in for a Mintegral SDK controller (obfuscated name a): the shared d() and its app id g().
package com.mbridge.msdk.foundation.controller;

public class a {

    private static final a instance = new a();

    public static a d() {
        return instance;
    }

    /** Returns the app id; the stand-in has none, so it returns "". */
    public String g() {
        return "";
    }
}
