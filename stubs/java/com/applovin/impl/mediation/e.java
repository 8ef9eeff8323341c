// Stand-in for an AppLovin interface (obfuscated name e) with an int getter a(); callers only
// read a().
package com.applovin.impl.mediation;

public interface e {

    int a();
}
