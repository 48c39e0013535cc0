/*
 * Holds one product's id, display price, currency code and price in micro-units. Either billing
 * query builds it, and it is handed to Unity inside the product list.
 */
package com.google.pay.util;

class ProductData {
    String id;
    String price;
    /**
     * Price times one million, so 1990000 stands for 1.99 of the currency.
     */
    long priceAmountMicros;
    String priceCurrencyCode;

    /**
     * Takes the currency code before the micros, unlike the field order.
     */
    public ProductData(String id, String price, String priceCurrencyCode, long priceAmountMicros) {
        this.id = id;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    @Override
    public String toString() {
        // The text form omits priceAmountMicros.
        return "ProductData{id='" + this.id + "', price='" + this.price + "', priceCurrencyCode='" + this.priceCurrencyCode + "'}";
    }
}
