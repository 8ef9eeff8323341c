// Stand-in for an IronSource ad unit type (obfuscated name b): only used as a map key.
package com.ironsource.mediationsdk.adunit.b;

public class b {
}
