/*
 * Bridges Unity requests to a Google Play billing manager and reports results back to Unity as
 * JSON messages. initIAP must run first: it replaces any previous manager held in the shared
 * static field. Once connected, that manager queries details for the given product ids and passes
 * them through NotifyProductList. The purchase, consume and query entry points parse Unity's JSON
 * arguments and do nothing while no manager exists. Results come back through the listener
 * callbacks, and each tags its message with a Method name (ProductList, IAP or IAPConsume) and a
 * stateCode.
 */
package com.google.pay.util;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bratadex.basecomp.GameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dorvebex.UnityLog;
import dorvebex.UnityMessenger;

import json.JsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleIAPUtils {
    /**
     * Single shared manager; null before initIAP and after destroyBillingManager. The callbacks
     * read it through the class at call time rather than capturing it.
     */
    private static BillingManager billingManager;

    /**
     * Sends the product list to Unity as a JSON map with Method ProductList. On success stateCode
     * is the string "0" and dataList carries the ProductData entries. On failure the list is
     * dropped and the result's string form goes out under result instead.
     */
    public static void NotifyProductList(BillingResult billingResult, ArrayList<ProductData> dataList) {
        try {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                JsonBuilder builder = new JsonBuilder();
                HashMap hashMap = new HashMap();
                hashMap.put("Method", "ProductList");
                hashMap.put("stateCode", "0");
                hashMap.put("dataList", dataList);
                UnityMessenger.notifyUnity(builder.toJson(hashMap));
            }else {
                JsonBuilder builder = new JsonBuilder();
                HashMap hashMap = new HashMap();
                hashMap.put("Method", "ProductList");
                // SERVICE_DISCONNECTED goes out as the string "-1". Any other failure code is put
                // in as an Integer, so Unity sees a number.
                hashMap.put("stateCode", billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ? "-1" : billingResult.getResponseCode());
                hashMap.put("result", billingResult.toString());
                UnityMessenger.notifyUnity(builder.toJson(hashMap));
            }
        } catch (Exception e) {
            // Serialization or messaging errors are only printed, so Unity gets no reply in that
            // case.
            e.printStackTrace();
        }
    }
    /**
     * Consumes a purchase named by a JSON message. The token is read from token, falling back to
     * purchaseToken, so {"purchaseToken":"abc"} consumes abc. Nothing happens when no manager
     * exists or the message is null or empty.
     */
    public static void consumeProduct(String message) {
        if (billingManager != null) {
            if (message != null && !message.isEmpty()) {
                try {
                    JSONObject param = new JSONObject(message);
                    String token = param.optString("token", param.optString("purchaseToken"));
                    // With neither key present the fallback default is the empty string, so this
                    // logs an error and returns without consuming.
                    if (token == null || token.isEmpty()) {
                        UnityLog.logError("java找不到token字段，无法消费该商品");
                        return;
                    }
                    billingManager.consume(token);
                } catch (JSONException e) {
                    // Malformed JSON is printed and ignored, with no message to Unity.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Releases the current manager and clears the field, so the other entry points do nothing
     * until initIAP runs again.
     */
    public static void destroyBillingManager() {
        if (billingManager != null) {
            billingManager.destroy();
            billingManager = null;
        }
    }

    /**
     * Expects productIdsJson to be a JSON array of product id strings, such as
     * ["coin_100","coin_500"]. It is parsed only inside onConnected, after the new manager has
     * connected.
     */
    public static void initIAP(final String productIdsJson, String msg) {
        // Destroying first means a repeated call never leaves an earlier manager alive alongside
        // the new one.
        destroyBillingManager();
        billingManager = new BillingManager(GameActivity.getUnityActivity(), new BillingManager.Listener() {
            @Override
            public void onConnected() {
                try {
                    // A parse failure here lands in the outer catch, so no ProductList message is
                    // sent.
                    JSONArray productIds = new JSONArray(productIdsJson);
                    // Uses the ProductDetails query when the device supports it, otherwise the
                    // older SkuDetails query; both fill ProductData the same way.
                    if (GoogleIAPUtils.billingManager.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)) {
                        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                        for (int i = 0; i < productIds.length(); i++) {
                            // Each id is queried as a one-time in-app product.
                            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productIds.getString(i)).setProductType("inapp").build());
                        }
                        GoogleIAPUtils.billingManager.queryProductDetails(productList, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails) {
                                try {
                                    ArrayList<ProductData> dataList = new ArrayList<>();
                                    // On a non-OK code the list stays empty and NotifyProductList
                                    // reports the failure code instead.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        for (int i = 0; i < productDetails.size(); i++) {
                                            ProductDetails item = productDetails.get(i);
                                            // Prices come from the one-time offer details,
                                            // matching the inapp type requested above.
                                            ProductData pdata = new ProductData(item.getProductId(),item.getOneTimePurchaseOfferDetails().getFormattedPrice(),item.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(),item.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                                            dataList.add(pdata);
                                        }
                                    }
                                    GoogleIAPUtils.NotifyProductList(billingResult,dataList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        List<String> arrayList = new ArrayList<>();
                        for (int i = 0; i < productIds.length(); i++) {
                            arrayList.add(productIds.getString(i));
                        }
                        GoogleIAPUtils.billingManager.querySkuDetails("inapp", arrayList, new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                ArrayList<ProductData> dataList = new ArrayList<>();
                                // This path builds the list whatever the response code, treating a
                                // null or empty list as no products.
                                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                    for (int i = 0; i < skuDetailsList.size(); i++) {
                                        SkuDetails item = skuDetailsList.get(i);
                                        ProductData pdata = new ProductData(item.getSku(),item.getPrice(),item.getPriceCurrencyCode(),item.getPriceAmountMicros());
                                        dataList.add(pdata);
                                    }
                                }
                                GoogleIAPUtils.NotifyProductList(billingResult,dataList);
                            }
                        });
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                try {
                    // An OK update with an empty list sends nothing to Unity.
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        if (purchases.size() > 0) {
                            JSONObject data = new JSONObject();
                            data.put("Method", "IAP");
                            data.put("stateCode", "0");
                            for (int i = 0; i < purchases.size(); i++) {
                                Purchase purchase = purchases.get(i);
                                // The purchase's original JSON and signature are passed through
                                // unchanged, together with its purchase state.
                                data.put("purchase", purchase.getOriginalJson());
                                data.put("signature", purchase.getSignature());
                                data.put("purchaseState", purchase.getPurchaseState());
                            }
                            UnityMessenger.sendJsonMessage(data);
                        }
                    } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                        // User cancellation is reported as stateCode "1" with no result field.
                        JSONObject data = new JSONObject();
                        data.put("Method","IAP");
                        data.put("stateCode","1");
                        UnityMessenger.sendJsonMessage(data);
                    } else {
                        // Any other code is sent as stateCode "-1" with the raw numeric response
                        // code under result.
                        JSONObject data = new JSONObject();
                        data.put("Method","IAP");
                        data.put("stateCode","-1");
                        data.put("result", responseCode);
                        UnityMessenger.sendJsonMessage(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConsumeFinished(String token, BillingResult billingResult) {
                try {
                    // stateCode is "0" even when consumption failed. The real outcome is the
                    // numeric response code under result, alongside the consumed token.
                    JSONObject data = new JSONObject();
                    data.put("Method", "IAPConsume");
                    data.put("stateCode", "0");
                    data.put("token", token);
                    data.put("result", billingResult.getResponseCode());
                    UnityMessenger.sendJsonMessage(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts a purchase for the productID field of a JSON message, e.g. {"productID":"coin_100"}.
     * The value goes through toString, so a numeric id is passed as its decimal text.
     */
    public static void initiatePurchaseFlow(String message) {
        if (billingManager != null) {
            if (message != null && !message.isEmpty()) {
                try {
                    JSONObject param = new JSONObject(message);
                    if (param.has("productID")) {
                        billingManager.launchPurchaseFlow(param.get("productID").toString());
                        return;
                    }
                    // Reached only when productID is absent; the error is logged and no purchase
                    // starts.
                    UnityLog.logError("java找不到productID/skuType字段，无法购买该商品");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both query entry points do nothing until initIAP has created a manager.
     */
    public static void queryPurchases() {
        if (billingManager != null) {
            billingManager.queryPurchases();
        }
    }

    public static void refreshLocalPurchases() {
        if (billingManager != null) {
            billingManager.refreshLocalPurchases();
        }
    }
}
