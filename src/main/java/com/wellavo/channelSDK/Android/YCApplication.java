package com.wellavo.channelSDK.Android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellavo.LogUtil;

public class YCApplication extends Application {
    /**
     * Set in onCreate. Before that it is null.
     */
    public static YCApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
    }

    /**
     * Delivers the order that was paid but never delivered, kept by ChannelControl in the
     * "pay_request_ids" and "pay_product_id" preferences, to the game, then clears it.
     */
    public void sendProp() {
        SharedPreferences requestIds = getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
        String requestId = requestIds.getString("pay_success_request_id", "");
        SharedPreferences productIds = getSharedPreferences("pay_product_id", Context.MODE_PRIVATE);
        String productId = productIds.getString(requestId, "");
        LogUtil.LogError("补发漏单:" + requestId + ";productid:" + productId);
        // With no stored product there is nothing to deliver, and the stored ids are left as they
        // are.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        // The game gets the product before the ids are removed. If that call throws, the ids stay,
        // and the next call delivers again.
        ChannelControl.instance.mIChannelControlListener.onResumePurchase(productId);
        requestIds.edit().remove("pay_success_request_id").commit();
        productIds.edit().remove(requestId).commit();
    }
}
