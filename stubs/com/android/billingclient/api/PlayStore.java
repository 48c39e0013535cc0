package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the Play Billing stand-in (the store is not rebuilt): what the store sells and what the
 * user owns. It answers unpaid: no products, and a purchase flow ends as cancelled, unless a
 * test's own call sets them.
 */
public final class PlayStore {
    static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    static final List<Purchase> owned = new ArrayList<>();
    static boolean productDetailsSupported = true;
    static int queryResponse = BillingClient.BillingResponseCode.OK;
    static int purchaseResponse = BillingClient.BillingResponseCode.USER_CANCELED;
    static int orders;

    private PlayStore() {
    }

    public static void reset() {
        products.clear();
        owned.clear();
        productDetailsSupported = true;
        queryResponse = BillingClient.BillingResponseCode.OK;
        purchaseResponse = BillingClient.BillingResponseCode.USER_CANCELED;
    }

    public static void addProduct(String productId, String formattedPrice, String currencyCode, long priceMicros) {
        products.put(productId, new ProductDetails(productId, formattedPrice, currencyCode, priceMicros));
    }

    public static void setProductDetailsSupported(boolean supported) {
        productDetailsSupported = supported;
    }

    /** The response code of product queries. */
    public static void setQueryResponse(int responseCode) {
        queryResponse = responseCode;
    }

    /** How the user ends purchase flows: OK buys the product. */
    public static void setPurchaseResponse(int responseCode) {
        purchaseResponse = responseCode;
    }
}
