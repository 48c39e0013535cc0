/*
 * Checks GoogleIAPUtils against PlayStore: listing products, buying and consuming one, the older
 * SKU query path, failed queries and purchases, and what happens after destroyBillingManager. Each
 * call answers through a message to the game. sent() idles the main looper before reading, so
 * answers posted there have been delivered by the time they are checked.
 */
package com.google.pay.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.PlayStore;
import com.bratadex.basecomp.GameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class GoogleIAPUtilsTest {
    /**
     * The ProductList message expected for the one gem product that setup adds.
     */
    private static final String GEM_LIST = "{\"dataList\":[{\"id\":\"gem\",\"price\":\"$0.99\",\"priceAmountMicros\":990000,"
            + "\"priceCurrencyCode\":\"USD\"}],\"stateCode\":\"0\",\"Method\":\"ProductList\"}";

    @Before
    public void openStore() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // PlayStore is reset before each test and then given one product priced at 990000 micros,
        // shown as $0.99 in USD.
        PlayStore.reset();
        PlayStore.addProduct("gem", "$0.99", "USD", 990000);
    }

    private static List<String> sent(String method) {
        shadowOf(Looper.getMainLooper()).idle();
        return UnityMessages.notifications(method);
    }

    @Test
    public void productIsListedBoughtAndConsumed() throws Exception {
        PlayStore.setPurchaseResponse(BillingResponseCode.OK);
        // The absent id has no product, so only gem appears in the list.
        GoogleIAPUtils.initIAP("[\"gem\",\"absent\"]", "");
        assertEquals(Collections.singletonList(GEM_LIST), sent("ProductList"));

        GoogleIAPUtils.initiatePurchaseFlow("{\"productID\":\"gem\"}");
        JSONObject iap = new JSONObject(sent("IAP").get(0));
        JSONObject purchase = new JSONObject(iap.getString("purchase"));
        // A successful purchase reports stateCode 0 and a purchase whose purchaseState is 1, the
        // billing library's purchased state.
        assertEquals(Arrays.asList("0", "gem", 1), Arrays.asList(iap.get("stateCode"), purchase.get("productId"), iap.get("purchaseState")));

        String token = purchase.getString("purchaseToken");
        GoogleIAPUtils.consumeProduct("{\"purchaseToken\":\"" + token + "\"}");
        // The token key is read ahead of purchaseToken. This call consumes the same token again
        // and gets 8, the billing library's item-not-owned code.
        GoogleIAPUtils.consumeProduct("{\"token\":\"" + token + "\",\"purchaseToken\":\"other\"}");
        assertEquals(Arrays.asList("{\"Method\":\"IAPConsume\",\"stateCode\":\"0\",\"token\":\"" + token + "\",\"result\":0}",
                "{\"Method\":\"IAPConsume\",\"stateCode\":\"0\",\"token\":\"" + token + "\",\"result\":8}"), sent("IAPConsume"));
    }

    @Test
    public void skuQueryGivesTheSameListAndFailedQueriesTheirCode() {
        // With product details unsupported, the SKU query path must produce the same list.
        PlayStore.setProductDetailsSupported(false);
        GoogleIAPUtils.initIAP("[\"gem\"]", "");
        assertEquals(Collections.singletonList(GEM_LIST), sent("ProductList"));
        // A failed query reports its response code and debug message in result. Code 6 comes here
        // from the SKU path, and -1 below from the product-details path.
        PlayStore.setQueryResponse(6);
        GoogleIAPUtils.initIAP("[\"gem\"]", "");
        assertEquals("{\"result\":\"Response Code: 6, Debug Message: \",\"stateCode\":6,\"Method\":\"ProductList\"}", sent("ProductList").get(1));
        PlayStore.setProductDetailsSupported(true);
        PlayStore.setQueryResponse(-1);
        GoogleIAPUtils.initIAP("[\"gem\"]", "");
        assertEquals("{\"result\":\"Response Code: -1, Debug Message: \",\"stateCode\":\"-1\",\"Method\":\"ProductList\"}", sent("ProductList").get(2));
    }

    @Test
    public void cancelledOrFailedPurchasesAndEmptyQueries() {
        GoogleIAPUtils.initIAP("[\"gem\"]", "");
        shadowOf(Looper.getMainLooper()).idle();
        GoogleIAPUtils.initiatePurchaseFlow("{\"productID\":\"gem\"}");
        // With the default purchase response, these two purchases yield the two IAP messages
        // below. queryPurchases and refreshLocalPurchases add none, and a consume with no token
        // sends no IAPConsume.
        GoogleIAPUtils.initiatePurchaseFlow("{\"productID\":\"absent\"}");
        GoogleIAPUtils.queryPurchases();
        GoogleIAPUtils.refreshLocalPurchases();
        GoogleIAPUtils.consumeProduct("{}");
        assertEquals(Arrays.asList("{\"Method\":\"IAP\",\"stateCode\":\"-1\",\"result\":4}", "{\"Method\":\"IAP\",\"stateCode\":\"1\"}"),
                sent("IAP"));
        assertEquals(0, sent("IAPConsume").size());
    }

    @Test
    public void onlyTheLastInitReportsItsList() {
        PlayStore.addProduct("gem2", "$1.99", "USD", 1990000);
        GoogleIAPUtils.initIAP("[\"gem\"]", "");
        // Only the later init reports, so there is one list, for gem2. It equals GEM_LIST with the
        // id, price and micros replaced.
        GoogleIAPUtils.initIAP("[\"gem2\"]", "");
        List<String> lists = sent("ProductList");
        assertEquals(1, lists.size());
        assertEquals(GEM_LIST.replace("gem", "gem2").replace("0.99", "1.99").replace("990000", "1990000"), lists.get(0));
    }

    @Test
    public void everyCallIsANoOpAfterDestroy() {
        PlayStore.setPurchaseResponse(BillingResponseCode.OK);
        GoogleIAPUtils.initIAP("[\"gem\"]", "");
        // After destroy, UnityMessages holds no message at all from any of these calls.
        GoogleIAPUtils.destroyBillingManager();
        GoogleIAPUtils.initiatePurchaseFlow("{\"productID\":\"gem\"}");
        GoogleIAPUtils.refreshLocalPurchases();
        GoogleIAPUtils.consumeProduct("{\"token\":\"t\"}");
        assertEquals(Collections.emptyList(), UnityMessages.all());
    }
}
