/*
 * Filled from JSON; there is no setter, so the list stays null when the reply has none.
 */
package com.wellevan.pop.star.max.net;

import java.util.List;

/**
 * The price rules of the register reply.
 */
public class PriceRule {
    private List<ResponseParams> responseParams;

    public List<ResponseParams> getResponseParams() {
        return responseParams;
    }
}
