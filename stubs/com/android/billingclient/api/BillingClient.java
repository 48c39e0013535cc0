/*
 * Product, purchase and response data come from PlayStore's static fields instead of Google Play,
 * and newBuilder ignores its context.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Play Billing's client (the billing service is not rebuilt). It talks to PlayStore
 * and, like the real client, answers on the main thread.
 */
public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class FeatureType {
        public static final String PRODUCT_DETAILS = "fff";
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        main.post(() -> {
            if (connected) {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        connected = false;
    }

    /**
     * Connection state is ignored here; the library answers SERVICE_DISCONNECTED while not
     * connected.
     */
    public BillingResult isFeatureSupported(String feature) {
        boolean supported = FeatureType.PRODUCT_DETAILS.equals(feature) && PlayStore.productDetailsSupported;
        return result(supported ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            if (PlayStore.products.containsKey(product.productId)) {
                found.add(PlayStore.products.get(product.productId));
            }
        }
        int code = connected ? PlayStore.queryResponse : BillingResponseCode.SERVICE_DISCONNECTED;
        main.post(() -> listener.onProductDetailsResponse(result(code),
                code == BillingResponseCode.OK ? found : new ArrayList<>()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            if (PlayStore.products.containsKey(sku)) {
                found.add(new SkuDetails(PlayStore.products.get(sku)));
            }
        }
        int code = connected ? PlayStore.queryResponse : BillingResponseCode.SERVICE_DISCONNECTED;
        main.post(() -> listener.onSkuDetailsResponse(result(code), code == BillingResponseCode.OK ? found : null));
    }

    /**
     * Shows the store's purchase screen; the user's answer is PlayStore's purchase response, and
     * an OK answer makes the user own the product.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No activity is started and the connection is not checked; the library fails with
        // SERVICE_DISCONNECTED when not connected.
        if (!PlayStore.products.containsKey(params.productId)) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        int answer = PlayStore.purchaseResponse;
        List<Purchase> bought = new ArrayList<>();
        try {
            if (answer == BillingResponseCode.OK) {
                String json = new JSONObject().put("orderId", "GPA." + ++PlayStore.orders)
                        .put("productId", params.productId).put("purchaseState", 1)
                        .put("purchaseToken", "token-" + PlayStore.orders + "-" + params.productId).toString();
                // The signature is a Base64 SHA-256 digest of the JSON, not a signature made with
                // the app's Play key as on real purchases.
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8"));
                Purchase purchase = new Purchase(json, Base64.encodeToString(digest, Base64.NO_WRAP));
                PlayStore.owned.add(purchase);
                bought.add(purchase);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> purchasesListener.onPurchasesUpdated(result(answer),
                answer == BillingResponseCode.OK ? bought : null));
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Iterator<Purchase> owned = PlayStore.owned.iterator(); owned.hasNext(); ) {
            if (owned.next().getPurchaseToken().equals(params.purchaseToken)) {
                owned.remove();
                code = BillingResponseCode.OK;
            }
        }
        int answer = code;
        main.post(() -> listener.onConsumeResponse(result(answer), params.purchaseToken));
    }

    /**
     * productType is ignored and every owned purchase is returned; the library lists only
     * purchases of the type asked for.
     */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>(PlayStore.owned);
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }
}
