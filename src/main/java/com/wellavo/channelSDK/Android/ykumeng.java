package com.wellavo.channelSDK.Android;

import com.wellavo.LogUtil;

/**
 * Purchase events for the analytics report; with no analytics SDK in this build they go to the log.
 */
public class ykumeng {
    /**
     * Logs the product, result and order id, separated by commas, at debug level.
     */
    public static void UmPurchase(String productId, String result, String orderId) {
        LogUtil.Log("UmPurchase//" + productId + "," + result + "," + orderId);
    }
}
