package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's older SKU details, made from the same product.
 */
public final class SkuDetails {
    private final ProductDetails product;

    /**
     * Built from a ProductDetails here; Play Billing's SkuDetails is parsed from the store's JSON.
     */
    SkuDetails(ProductDetails product) {
        this.product = product;
    }

    public String getSku() {
        return product.getProductId();
    }

    public String getPrice() {
        return product.getOneTimePurchaseOfferDetails().getFormattedPrice();
    }

    public String getPriceCurrencyCode() {
        return product.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
    }

    public long getPriceAmountMicros() {
        return product.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
    }
}
