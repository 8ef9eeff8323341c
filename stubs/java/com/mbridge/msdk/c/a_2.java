// Stand-in for a Mintegral SDK config object (obfuscated name a_2): only passed around.
package com.mbridge.msdk.c;

public class a_2 {
}
