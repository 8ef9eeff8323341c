// Stand-in for the AppLovin MAX SDK's MaxReward: callers only pass it along, so it is empty.
package com.applovin.mediation;

public class MaxReward {
}
