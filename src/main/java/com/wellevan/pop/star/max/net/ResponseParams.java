/*
 * Filled from JSON and read-only; both values are text, so a caller parses numbers itself.
 */
package com.wellevan.pop.star.max.net;

/**
 * One rule of a PriceRule, such as key "ad_cpm_min" with its value.
 */
public class ResponseParams {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
