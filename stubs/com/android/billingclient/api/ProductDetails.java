package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's product details: a one-time product and its price.
 */
public final class ProductDetails {
    private final String productId;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId, String formattedPrice, String currencyCode, long priceMicros) {
        this.productId = productId;
        offer = new OneTimePurchaseOfferDetails(formattedPrice, currencyCode, priceMicros);
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Every product here has a one-time offer; Play Billing returns null for products without one,
     * such as subscriptions.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final String currencyCode;
        private final long priceMicros;

        OneTimePurchaseOfferDetails(String formattedPrice, String currencyCode, long priceMicros) {
            this.formattedPrice = formattedPrice;
            this.currencyCode = currencyCode;
            this.priceMicros = priceMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getPriceCurrencyCode() {
            return currencyCode;
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }
    }
}
