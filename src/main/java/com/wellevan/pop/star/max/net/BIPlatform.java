package com.wellevan.pop.star.max.net;

/**
 * One entry of the base info's platform list; none of its fields is read.
 */
public class BIPlatform {
}
