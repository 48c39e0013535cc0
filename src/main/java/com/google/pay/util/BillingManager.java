package com.google.pay.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one billing client: connects at construction, remembers the products that queries
 * returned so that they can be bought by id, keeps the purchases it has seen, and reports to its
 * Listener.
 */
public class BillingManager implements PurchasesUpdatedListener {
    public interface Listener {
        void onConnected();

        /** purchases is never null; it is empty for a failed or cancelled purchase. */
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);

        void onConsumeFinished(String token, BillingResult billingResult);
    }

    private final Activity activity;
    private final Listener listener;
    private final BillingClient client;
    private final Map<String, ProductDetails> productDetails = new HashMap<>();
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private final List<Purchase> purchases = new ArrayList<>();

    public BillingManager(Activity activity, final Listener listener) {
        this.activity = activity;
        this.listener = listener;
        client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onConnected();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public boolean isFeatureSupported(String feature) {
        return client.isFeatureSupported(feature).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    public void queryProductDetails(List<QueryProductDetailsParams.Product> products, final ProductDetailsResponseListener responseListener) {
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, details) -> {
                    for (ProductDetails item : details) {
                        productDetails.put(item.getProductId(), item);
                    }
                    responseListener.onProductDetailsResponse(billingResult, details);
                });
    }

    public void querySkuDetails(String skuType, List<String> skus, final SkuDetailsResponseListener responseListener) {
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build(),
                (billingResult, details) -> {
                    if (details != null) {
                        for (SkuDetails item : details) {
                            skuDetails.put(item.getSku(), item);
                        }
                    }
                    responseListener.onSkuDetailsResponse(billingResult, details);
                });
    }

    /**
     * Buys a product that an earlier query returned; an unknown product ends at once as
     * ITEM_UNAVAILABLE.
     */
    public void launchPurchaseFlow(String productId) {
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
        if (productDetails.containsKey(productId)) {
            params.setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails.get(productId)).build()));
        } else if (skuDetails.containsKey(productId)) {
            params.setSkuDetails(skuDetails.get(productId));
        } else {
            listener.onPurchasesUpdated(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, new ArrayList<Purchase>());
            return;
        }
        int responseCode = client.launchBillingFlow(activity, params.build()).getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            listener.onPurchasesUpdated(responseCode, new ArrayList<Purchase>());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> updated) {
        List<Purchase> reported = updated != null ? updated : new ArrayList<Purchase>();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            purchases.addAll(reported);
        }
        listener.onPurchasesUpdated(billingResult.getResponseCode(), reported);
    }

    public void consume(String purchaseToken) {
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                (billingResult, token) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        purchases.removeIf(purchase -> purchase.getPurchaseToken().equals(token));
                    }
                    listener.onConsumeFinished(token, billingResult);
                });
    }

    /** Asks the store for the purchases the user owns, keeps and reports them. */
    public void queryPurchases() {
        client.queryPurchasesAsync("inapp", (billingResult, owned) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                purchases.clear();
                purchases.addAll(owned);
            }
            listener.onPurchasesUpdated(billingResult.getResponseCode(), owned);
        });
    }

    /** Reports the purchases this manager holds, without asking the store. */
    public void refreshLocalPurchases() {
        listener.onPurchasesUpdated(BillingClient.BillingResponseCode.OK, new ArrayList<>(purchases));
    }

    public void destroy() {
        client.endConnection();
    }
}
