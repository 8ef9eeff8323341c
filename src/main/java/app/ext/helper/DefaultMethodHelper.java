/*
 * Static helper that logs the value returned by a() on the given object at debug level under the
 * Java8FeatureTest tag.
 */
package app.ext.helper;

import android.util.Log;

import com.applovin.impl.mediation.e;

import app.mediation.util.LogUtils;

public final class DefaultMethodHelper {

    public static void $default$b(e variable) {
        Log.d("Java8FeatureTest", LogUtils.newBuilder("Java 8 Default method feature test getDummyInteger(): ").append(variable.a()).toString());
    }

}
