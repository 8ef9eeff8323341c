// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration: an empty value passed to the
// initialization listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
