/*
 * Stand-in for the store's union SDK (sign-in, billing, real-name, exit), which no registry
 * serves: not the SDK, only enough for the project's code to run. Answers come later on the main
 * thread, never inside the call. Sign-in gives this install's own local account. Payment answers
 * unpaid (-1) unless a test's own call chooses another result; an order answered as paid stays a
 * missed order until it is reported complete. The notify URL of an order is never called.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionStandIn";
    private static final String STORE = "vivo_union_stand_in";

    private static int payResult = -1;
    private static boolean cancelNextLogin;
    private static int realNameStatus = 5;
    private static VivoAccountCallback accountCallback;
    private static Context context;

    /** Test hook: every later payment answers with this result code (0 paid). */
    public static void answerPayments(int resultCode) {
        payResult = resultCode;
    }

    /** Test hook: the real-name fill answers with this status (5, not a store phone, by default). */
    public static void answerRealName(int status) {
        realNameStatus = status;
    }

    /** Test hook: the player cancels the next sign-in. */
    public static void cancelNextLogin() {
        cancelNextLogin = true;
    }

    /** Test hook: the player signs out in the store's own screens. */
    public static void logout() {
        final VivoAccountCallback callback = accountCallback;
        later(new Runnable() {
            @Override
            public void run() {
                callback.onVivoAccountLogout(0);
            }
        });
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static SharedPreferences store() {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        context = activity.getApplicationContext();
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        context = activity.getApplicationContext();
        String openId = store().getString("openId", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            store().edit().putString("openId", openId).commit();
        }
        final String id = openId;
        final VivoAccountCallback callback = accountCallback;
        final boolean cancel = cancelNextLogin;
        cancelNextLogin = false;
        later(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    callback.onVivoAccountLoginCancel();
                } else {
                    callback.onVivoAccountLogin(id, "vivo_" + id.substring(0, 8), UUID.randomUUID().toString());
                }
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                callback.onGetRealNameInfoFailed();
            }
        });
    }

    public static void fillRealNameInfo(Activity activity, final FillRealNameCallback callback) {
        final int status = realNameStatus;
        later(new Runnable() {
            @Override
            public void run() {
                callback.onRealNameStatus(status);
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "role reported: " + roleInfo);
    }

    public static void jumpTo(int type) {
        Log.i(TAG, "jump to " + type + ": no store app on this device");
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        context = activity.getApplicationContext();
        final String transNo = UUID.randomUUID().toString().replace("-", "");
        final String cpOrderNumber = payInfo.get("cpOrderNumber");
        final int result = payResult;
        if (result == 0) {
            store().edit().putString("paid:" + transNo, payInfo.get("extUid") + "\n" + cpOrderNumber).commit();
        }
        later(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(result, new OrderResultInfo(cpOrderNumber, transNo));
            }
        });
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        payV2(activity, payInfo, callback);
    }

    /** The paid orders never reported complete, of this account (or of all when openId is null). */
    public static void queryMissOrderResult(String openId, final MissOrderCallback callback) {
        final List<OrderResultInfo> orders = new ArrayList<>();
        if (context != null) {
            for (Map.Entry<String, ?> entry : store().getAll().entrySet()) {
                String[] order = String.valueOf(entry.getValue()).split("\n", 2);
                if (entry.getKey().startsWith("paid:") && (openId == null || openId.equals(order[0]))) {
                    orders.add(new OrderResultInfo(order[1], entry.getKey().substring(5)));
                }
            }
        }
        later(new Runnable() {
            @Override
            public void run() {
                callback.onMissOrders(orders);
            }
        });
    }

    public static void reportOrderComplete(String transNo) {
        if (context != null) {
            store().edit().remove("paid:" + transNo).commit();
        }
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
