/*
 * Static pass-throughs to VivoUnionSDK, except queryMissOrderResult, which also acts on the
 * result. For each missed order it logs the order and transaction numbers and asks
 * ChannelControl.instance to deliver. It then reports that order's transaction number as complete.
 */
package com.wellavo.util;

import android.app.Activity;

import com.vivo.unionsdk.open.MissOrderCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.wellavo.LogUtil;
import com.wellavo.channelSDK.Android.ChannelControl;

import java.util.List;

/**
 * The union SDK calls that ChannelControl makes.
 */
public class VivoUnionHelper {

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    /**
     * Each paid order that the SDK still holds as missed is delivered through ChannelControl,
     * then reported complete.
     */
    public static void queryMissOrderResult(String uid) {
        // ChannelControl.instance must be set by the time this callback arrives, since each order
        // calls into it.
        VivoUnionSDK.queryMissOrderResult(uid, new MissOrderCallback() {
            @Override
            public void onMissOrders(List<OrderResultInfo> orders) {
                for (OrderResultInfo order : orders) {
                    LogUtil.LogError("漏单:" + order.getCpOrderNumber() + ";transNo:" + order.getTransNo());
                    // sendCheckPurchaseSuccess takes no order argument, so every missed order
                    // makes the same call; completion is then reported per transaction number.
                    ChannelControl.instance.sendCheckPurchaseSuccess();
                    reportOrderComplete(order.getTransNo());
                }
            }
        });
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, payInfo, callback);
    }

    /**
     * Same as payV2, with the given payType passed through unchanged.
     */
    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        VivoUnionSDK.payNowV2(activity, payInfo, callback, payType);
    }

    public static void reportOrderComplete(String transNo) {
        VivoUnionSDK.reportOrderComplete(transNo);
    }
}
