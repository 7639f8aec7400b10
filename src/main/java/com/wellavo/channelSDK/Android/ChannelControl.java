/*
 * Connects a game activity to the VivoUnionSDK account, payment, real-name and exit services, and
 * adds volume control, cutout layout, reusable dialogs and Unity messaging. The constructor runs
 * the whole startup in order: cutout layout, permission request, a one-item catalogue,
 * account-callback registration, a login attempt, audio setup and a first-launch check. Purchases
 * go from InitiatePurchase through pay and getOrderBean into payV2. The result comes back in
 * mVivoPayCallback and is passed on to IChannelControlListener. Pending order numbers are kept in
 * SharedPreferences between the pay call and its result. mUid, set and cleared by
 * mAccountCallback, decides which payment path is taken.
 */
package com.wellavo.channelSDK.Android;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tjyr.bwjy.vivo.a_2;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.wellavo.LogUtil;
import com.wellavo.bean.OrderBean;
import com.wellavo.bean.RoleInfoBean;
import com.wellavo.channelSDK.Common.IChannelControlListener;
import com.wellavo.constants.Constants;
import com.wellavo.expand.EmailDialog;
import com.wellavo.expand.GameCenterDialog;
import com.wellavo.expand.SettingDialog;
import com.wellavo.expand.protocol.ICloseDlgListener;
import com.wellavo.expand.protocol.ProtocolDialog;
import com.wellavo.util.VivoSign;
import com.wellavo.util.VivoUnionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class ChannelControl {
    private String mVivoUserId;
    /**
     * Title, description, price and product id of the most recent pay call. getOrderBean and the
     * pay callback read them, so a second pay before the first result overwrites what the callback
     * reports.
     */
    private String mTitle;
    private String mDescription;
    private String mPrice;
    private String mProductId;
    /**
     * Last serial from makeSerial; PurchaseSuccess reports it with the purchase result.
     */
    private String strOrderId;
    /**
     * The three dialogs are created on first show and then reused.
     */
    private EmailDialog emailDialog;
    private SettingDialog settingDialog;
    private GameCenterDialog gameCenterDialog;

    /**
     * Music stream volume as it was last read or requested through setVolumn.
     */
    public int currentVolumn;
    public int maxVolumn;
    public AudioManager mAudioManager;
    ProtocolDialog privacyDialog;

    /**
     * Points at the most recently constructed controller; each constructor call replaces it.
     */
    public static ChannelControl instance;
    public Activity mActivity;
    public IChannelControlListener mIChannelControlListener;
    /**
     * Catalogue searched by product id; ConstructItem keeps its ids unique.
     */
    private ArrayList<ProductInfo> mProductInfo;

    public boolean isLogin;
    /**
     * Becomes true once ConstructItem has added at least one product. InitiatePurchase(String)
     * refuses to pay while it is false.
     */
    public boolean Isinit;
    /**
     * User name from the last login, cleared on logout. Null or empty selects the payment path
     * without login and lets loginVivo start a new login.
     */
    private String mUid;

    //请务必将以下参数赋值为真实的订单金额数据
    private String cpOrderAmount;
    /**
     * Serial of the order most recently built by getOrderBean, and also the key under which the
     * pending order is cached.
     */
    private String cpPayOrderNumber;

    /**
     * Result of the last successful payment; sendPurchaseSuccess needs it to report completion.
     */
    private OrderResultInfo mOrderResultInfo;

    /**
     * mActivity and the listener must be assigned before startWKP and init use them. startWKP only
     * posts work to the UI thread, so when this runs on the UI thread its layout changes apply
     * after the constructor returns.
     */
    public ChannelControl(Activity activity, IChannelControlListener iChannelControlListener) {
        instance = this;
        this.mActivity = activity;
        this.mIChannelControlListener = iChannelControlListener;
        startWKP();
        init();

        mAudioManager = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
        maxVolumn = mAudioManager.getStreamMaxVolume (AudioManager.STREAM_MUSIC);
        currentVolumn = mAudioManager.getStreamVolume (AudioManager.STREAM_MUSIC);
        LogUtil.LogError("init ChannelControl");
        checkTimer();
    }

    /**
     * The permission request is asynchronous, so the catalogue, callback registration and login go
     * ahead without waiting for the user's answer. The callback is registered before loginVivo so
     * that a login result has a handler.
     */
    public void init(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        }
        InitStoreClient();
        VivoUnionSDK.registerAccountCallback(mActivity, mAccountCallback);
        loginVivo();
    }

    /**
     * Returns a_2.b() when a_2.c() is true and 0 otherwise; the two log lines only trace the
     * values.
     */
    public  int getJinKeControlNumber(){
        if (a_2.c()) {
            LogUtil.LogError("re:"+a_2.a(Constants.jinkeKaiGuangKey));
            LogUtil.LogError("re2:"+a_2.b());
            return a_2.b();
        }
        return 0;
    }

    /**
     * A non-empty mUid means a login already succeeded, so only a tip is shown and no second login
     * starts.
     */
    public void loginVivo(){
        if(TextUtils.isEmpty(mUid)){
            VivoUnionHelper.login(mActivity);
        }else
        {
            ShowTips("已登录成功，禁止重复登录");
        }
    }

    /**
     * True for any result of zero or less, which includes every case where a_2.c() is false.
     */
    public boolean IsInvincible(){
        if(getJinKeControlNumber() <= 0){
            return true;
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {
        // Collects only the permissions not yet granted; when both are granted nothing is
        // requested. Request code 1024 is the one onRequestPermissionsResult checks for.
        List<String> lackedPermission = new ArrayList<>();
        if (!(mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (lackedPermission.size() == 0) {
        }
        else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            mActivity.requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns true for an empty array, since the loop finds no denial. For example, {GRANTED,
     * DENIED} returns false at the second entry.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi (Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1024 || !hasAllPermissionsGranted(grantResults)) {
            Toast.makeText(mActivity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
            mActivity.startActivity(intent);

            mActivity.finish();
        }
    }

    /**
     * Login handler registered in init; it is where mUid and isLogin are written.
     */
    private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String ssoid, String userName, String token) {
            // mUid takes the user name, not ssoid. The same name is passed to queryMissOrderResult
            // below, so unfinished orders of this user are looked up right after login.
            mUid = userName;
            isLogin = true;
            if (!TextUtils.isEmpty(mUid)){
               realNameInfo();
            }
            // Real-name filling is requested on every login, while the real-name query above runs
            // only when a user name arrived.
            fillRealNameInfo();
            LogUtil.LogError("vivo mUid:"+mUid);
            VivoUnionHelper.reportRoleInfo(new VivoRoleInfo("角色ID", "角色等级", "角色名称", "区服ID", "区服名称"));
            ShowTips("登录成功");
            VivoUnionHelper.queryMissOrderResult(userName);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            LogUtil.LogError("Vivo Login Cancel");
            isLogin = false;
        }

        @Override
        public void onVivoAccountLogout(int code) {
            LogUtil.LogError("Vivo Logout");
            // Clearing mUid sends later pay calls down the payWithoutLogin path and lets loginVivo
            // start a new login.
            isLogin = false;
            mUid = null;
        }
    };

    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
            LogUtil.LogError("onVivoPayResult: " + orderResultInfo.getTransNo());
            LogUtil.LogError("CpOrderNumber: " + cpPayOrderNumber);
            /**
             *
             * resultCode: the result code of pay
             * 0 pay success;
             * -1 cancel pay;
             * -100 unknown status, query the order;
             * other code, pay failed
             *
             */
            if (resultCode == 0) {
                ShowTips("支付成功");
                PurchaseSuccess(true,mProductId);
                // The cached order is kept here; it is cleared only when sendPurchaseSuccess
                // reports completion using this stored result.
                mOrderResultInfo = orderResultInfo;
            } else if (resultCode == -1) {
                ShowTips("取消支付");
                PurchaseSuccess(false, mProductId);
                // Cancelled orders drop their cache entries at once, as do other failures in the
                // last branch, which also do not notify the listener.
                removeCacheRequestId(cpPayOrderNumber);
            }else if(resultCode == -100){
                ShowTips("未知状态，请查询订单");
                // An unknown status keeps the cached order and asks the SDK for missed order
                // results instead of deciding here.
                checkPay();
            } else {
                ShowTips("支付失败");
                removeCacheRequestId(cpPayOrderNumber);
            }
        }

    };

    /**
     * Posts the SDK exit dialog to the UI thread. Confirming finishes the activity and then kills
     * the process; cancelling leaves everything running.
     */
    public void OnExit(){
        /**
         * 调用SDK默认的退出确认框，用户确认退出时结束当前Activity并关闭游戏进程，取消时游戏继续。
         */
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        mActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onExitCancel() {
                    }
                });
            }
        });

    }


    /**
     * Replaces the catalogue with a new list, so any products added earlier are dropped, then adds
     * the built-in item with id 001 and price 10.
     */
    public void InitStoreClient(){
        mProductInfo = new ArrayList<ProductInfo>();
        ConstructItem(
                new ProductInfo(
                        "001",
                        "测试名称",
                        "测试描述",
                        "10"   ));
    }

    /**
     * A product whose id is already listed is reported through onInitializeFailed and not added.
     * Otherwise the product is appended and the store is marked initialised.
     */
    public void ConstructItem(ProductInfo product) {
        if(mProductInfo != null) {
            for (ProductInfo p: mProductInfo) {
                if(product.getProductID().equals(p.getProductID())) {
                    this.mIChannelControlListener.onInitializeFailed("ERROR: ConstructItem ："+product.getProductID());
                    return;
                }
            }
        }
        mProductInfo.add(product);
        Isinit = true;
    }

    /**
     * Adds each entry in order; a duplicate only skips itself, so later entries are still added.
     */
    public void ConstructItem(ProductInfo[] model) {

        for (ProductInfo product: model) {
            ConstructItem(product);
        }
    }
    /**
     * Linear search for the first product with this id. Logs and returns null when nothing matches
     * or the list is null.
     */
    public ProductInfo GetProductInfo(String productID){
        if(mProductInfo != null){
            for(ProductInfo p: mProductInfo){
                if(productID.equals(p.getProductID())){
                    return p;
                }
            }
        }
        LogUtil.LogError("ERROR: No Item: "+productID);
        return null;
    }

    /**
     * Returns a new array of the current products; replacing entries in that array does not change
     * the list.
     */
    public ProductInfo[] GetProductInfos(){
        if(mProductInfo != null){
            return  mProductInfo.toArray(new ProductInfo[mProductInfo.size()]);
        }
        LogUtil.LogError("ERROR: No Item.");
        return null;
    }

    /**
     * Pays only when Isinit is true and the id is in the catalogue. Every other case just logs and
     * returns, with no listener call.
     */
    public void InitiatePurchase(String productID) {
        LogUtil.LogError("InitiatePurchase itemID:"+productID);
        if(Isinit) {
            if (mProductInfo != null) {
                for (ProductInfo p : mProductInfo) {
                    if (p.getProductID().equals(productID)) {
                        pay(p.getProductName(), p.getProductDes(), p.getProductPrice(), productID);
                        return;
                    }
                }
                LogUtil.LogError("不存在指定ID:"+productID+" 的物品");
            } else {
                LogUtil.LogError("兄弟，你没有预设商品");
            }
        }else{
            LogUtil.LogError("ERROR: No Item.You need to initialize the product ");
        }
    }

    /**
     * Bypasses the catalogue and the Isinit check and pays with the product as given.
     */
    public void InitiatePurchase(ProductInfo product) {
        pay(product.getProductName(), product.getProductDes(), product.getProductPrice(), product.getProductID());
    }


    /**
     * Builds the confirmation dialog on the UI thread from the layout named activity_confirm. The
     * dialog receives a newly constructed ChannelControl, whose constructor runs the whole startup
     * sequence again and replaces instance.
     */
    public void InitiatePurchaseDialog(final ProductInfo productInfo){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmBuyDialog confirmBuyDialog = new ConfirmBuyDialog(
                        mActivity, 0, 0,
                        mActivity.getLayoutInflater().inflate(mActivity.getResources().getIdentifier("activity_confirm", "layout", mActivity.getPackageName()), null),
                        productInfo,
                        new ChannelControl(mActivity,mIChannelControlListener));
                confirmBuyDialog.setCancelable(false);
                confirmBuyDialog.show();
            }
        });
    }

    public ProductInfo ConstructProductInfo(String ID,String name,String description,String price){
        return new ProductInfo(ID, name, description, price);
    }
    /**
     * Random UUID with its hyphens removed, giving 32 hex characters; it is stored in strOrderId
     * as well as returned.
     */
    private String makeSerial(){
        strOrderId = UUID.randomUUID().toString().replaceAll("-", "");
        return strOrderId;
    }

    /**
     * Only logs the result; a failed query is ignored.
     */
    private void realNameInfo() {
        /**
         * 获取实名信息,auth表示是否已实名，age表示用户的年龄
         */
        VivoUnionSDK.getRealNameInfo(mActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean auth, int age) {
                LogUtil.LogError("isRealName:"+auth+",age:"+age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
            }
        });
    }

    /**
     * Shows one toast for each known status from 0 to 5; any other status shows nothing.
     */
    private void fillRealNameInfo() {
        VivoUnionSDK.fillRealNameInfo(mActivity, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int status) {
                switch (status) {
                    case 0:
                        Toast.makeText(mActivity, "用户已实名制", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(mActivity, "实名制成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mActivity, "实名制失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mActivity, "实名状态未知", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(mActivity, "apk版本不支持，请去应用商店更新vivo服务安全插件", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(mActivity, "非vivo手机不支持", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Stores the request in the fields that getOrderBean reads, then picks the payment path by
     * whether mUid is empty.
     */
    public void pay(String title, String description, String price, String productId){
        mTitle = title;
        mDescription = description;
        mPrice = price;
        mProductId = productId;
        if (TextUtils.isEmpty(mUid)){
            payWithoutLogin();
        }else{
            payAfterLogin();
        }
    }
    
    /**
     * getOrderBean runs while the arguments are built and sets cpPayOrderNumber.
     * addRequestIdToCache must therefore come after the payV2 call, or it would cache the previous
     * order number.
     */
    public void payAfterLogin(){
        VivoUnionHelper.payV2(mActivity, VivoSign.createPayInfo(mUid, getOrderBean()), mVivoPayCallback);
        addRequestIdToCache(cpPayOrderNumber, mProductId);
    }
    
    /**
     * Same as payAfterLogin, but the order is signed with an empty user id.
     */
    public void payWithoutLogin(){
        VivoUnionHelper.payV2(mActivity, VivoSign.createPayInfo("", getOrderBean()), mVivoPayCallback);
        addRequestIdToCache(cpPayOrderNumber, mProductId);
    }
    
    /**
     * Shows a tip and does not pay when no user is logged in. Otherwise it pays through payNowV2
     * with the given pay type and, unlike pay, caches no order number.
     */
    public void payAfterLogin(int payType, String title, String description, String price, String productId){
        mTitle = title;
        mDescription = description;
        mPrice = price;
        mProductId = productId;
        if (TextUtils.isEmpty(mUid)){
            ShowTips("支付失败，请先登录");
        }else{
            VivoUnionHelper.payNowV2(mActivity, VivoSign.createPayInfo(mUid, getOrderBean()), mVivoPayCallback, payType);
        }
    }
    
    /**
     * Pays through payNowV2 with whatever mUid holds at that moment and, like the overload above,
     * caches no order number.
     */
    public void payWithoutLogin(int payType, String title, String description, String price, String productId){
        mTitle = title;
        mDescription = description;
        mPrice = price;
        mProductId = productId;
        VivoUnionHelper.payNowV2(mActivity, VivoSign.createPayInfo(mUid, getOrderBean()), mVivoPayCallback, payType);
    }

    /**
     * Precondition: a successful pay result must have set mOrderResultInfo. Clears the cache for
     * the latest order number and reports that transaction number as complete.
     */
    public void sendPurchaseSuccess() {
        LogUtil.LogError("支付成功，上报核销订单");
        removeCacheRequestId(cpPayOrderNumber);
        VivoUnionHelper.reportOrderComplete(mOrderResultInfo.getTransNo());

    }

    /**
     * Hands delivery to YCApplication.mApp.sendProp(); nothing is removed from the cache here.
     */
    public void sendCheckPurchaseSuccess(){
        LogUtil.LogError("漏单检查成功，上报核销订单");
        YCApplication.mApp.sendProp();

    }

    /**
     * Notifies the listener of success or failure, then reports Success or Failure together with
     * strOrderId, the serial of the last order built.
     */
    public void PurchaseSuccess(boolean isSuccess,String productID){
        LogUtil.LogError("支付成功 00");
        String result;
        if(isSuccess){
            mIChannelControlListener.onPurchaseSuccess(productID);
            LogUtil.LogError("支付成功 111");

            if(mIChannelControlListener != null){
                LogUtil.LogError("支付成功 mStoreListener != null");
            }else{
                UnityCallback(productID);

                LogUtil.LogError("支付成功 mStoreListener = null");
            }
            result = "Success";
        }else{
            mIChannelControlListener.onPurchaseFailed("支付失败，未知错误:"+productID);
            result = "Failure";
        }
        ykumeng.UmPurchase(productID,result,strOrderId);
    }

    /**
     * Each call makes a new serial, so two calls for one purchase give two different order
     * numbers. In debug builds the amount is forced to 1 whatever mPrice holds; for example, a
     * product priced 10 is sent as 1.
     */
    public OrderBean getOrderBean(){
        cpPayOrderNumber = makeSerial();
        
        if (Constants.isDebug) {
            cpOrderAmount = "1";
        } else {
            cpOrderAmount = mPrice;
        }
        
        return new OrderBean(
                cpPayOrderNumber,
                "extInfo_test",
                "http://203.0.113.10:8051/vcoin/notifyStubAction",
                cpOrderAmount,
                mTitle,
                mDescription,
                getRoleInfoBean());
    }

    public boolean IsDebugMode(){
        return Constants.isDebug;
    }

    public RoleInfoBean getRoleInfoBean(){
       
        return new RoleInfoBean(
                "用户余额",
                "用户vip等级",
                "用户角色等级",
                "工会",
                "角色ID",
                "角色名",
                "区服信息");
    }

    /**
     * Posts the toast to the UI thread, so SDK callbacks on any thread can call it.
     */
    public  void ShowTips(final String msg){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(mActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Two preference files work together. pay_request_ids holds only the latest order number under
     * one fixed key, so a second order overwrites it. pay_product_id maps each order number to its
     * product id. commit writes synchronously, so both entries are stored when the method returns.
     */
    private void addRequestIdToCache(String requestId, String productId) {
        LogUtil.LogError("添加订单:"+requestId+";productid:"+productId);
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("pay_success_request_id", requestId).commit();
        SharedPreferences sp = mActivity.getSharedPreferences("pay_product_id", Context.MODE_PRIVATE);
        sp.edit().putString(requestId, productId).commit();
        LogUtil.LogError("保存的product id："+sp.getString(requestId,""));
    }

    
    /**
     * Clears the fixed latest-order key whatever requestId is given, and removes only the product
     * mapping of requestId.
     */
    private void removeCacheRequestId(String requestId) {
        LogUtil.LogError("移除订单:"+requestId);
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("pay_success_request_id").commit();
        SharedPreferences sp = mActivity.getSharedPreferences("pay_product_id", Context.MODE_PRIVATE);
        sp.edit().remove(requestId).commit();
    }

    /**
     * Removes the fixed key from pay_request_ids_check; requestId appears only in the log.
     */
    private void removeCheckCacheRequestId(String requestId) {
        LogUtil.LogError("移除Check漏单:"+requestId);
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("pay_request_ids_check", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("pay_success_request_id").commit();
    }

    /**
     * Queries missed order results with no user name, unlike the query made right after login.
     */
    public void checkPay() {
        VivoUnionHelper.queryMissOrderResult(null);
    }
    
    public void JumpTo() {
        /**
         * 跳转至VivoUnionSDK中的论坛界面
         * @param type VivoConstants.JumpType.FORUM论坛
         */
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
    }

    /**
     * Reads the live stream volume on each call, so changes made with the hardware keys are picked
     * up.
     */
    public int getCurrentVolumn(){
         currentVolumn = mAudioManager.getStreamVolume (AudioManager.STREAM_MUSIC); //*获取当前音乐音量*//
        LogUtil.LogError(currentVolumn+" 音量");
        return currentVolumn;
     }

    /**
     * Integer.parseInt throws NumberFormatException on non-numeric text. currentVolumn is assigned
     * before the range check, so a value above the maximum stays in the field while the stream is
     * unchanged. For example, 20 against a maximum of 15 returns early.
     */
    public void setVolumn(String value){
        currentVolumn = Integer.parseInt(value);
        LogUtil.LogError(currentVolumn+" 音量");
        if(currentVolumn > mAudioManager.getStreamMaxVolume (AudioManager.STREAM_MUSIC)){
            return;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolumn, AudioManager.FLAG_PLAY_SOUND);//*设置音量，音量的级别通过第二个参数设置*//
    }

    // 适配刘海屏
    public void startWKP() {
        // Runs on the UI thread because it changes window attributes. On Android P and later it
        // hides the status bar and lets content extend into the cutout's short edges. Older
        // versions are left alone, and any exception is only logged.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    System.out.println(Build.VERSION.SDK_INT+",21");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//Android P 版本
                        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
                        mActivity.getWindow().getDecorView().setSystemUiVisibility(flag);
                        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        mActivity.getWindow().setAttributes(lp);
                    }
                } catch (Exception e) {
                    LogUtil.LogError("startWKP:"+e);
                }


            }
        });
    }

    public void UnityCallback(String key){
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Each new intent checks the game-center flag, so a reward is sent at most once for each time
     * the flag is set to yes.
     */
    public void onNewIntent(Intent intent){
        LogUtil.LogError("ChannelControl，onNewIntent");
        checkOpenFromVivoGameCenter();
    }

    private boolean isSameDay = false;
    /**
     * A missing isOpenApp value counts as a first launch and stores no. On later launches the
     * stored loginDate, in seconds, is compared with today and the answer is kept in isSameDay. A
     * stored 0 never matches, because formatData returns an empty string for it.
     */
    private void checkTimer(){
        String isOpenApp = mActivity.getSharedPreferences("First_Open_App_splash", Context.MODE_PRIVATE).getString("isOpenApp","");
        LogUtil.LogError("是否第一次登陆："+isOpenApp);
        if(!isOpenApp.equals("no")){
            //第一次开启游戏
            LogUtil.LogError("保存："+isOpenApp);
            mActivity.getSharedPreferences("First_Open_App_splash", Context.MODE_PRIVATE).edit().putString("isOpenApp","no").commit();
        }else{
            //不是第一次游戏
            long lastDate = mActivity.getSharedPreferences("SaveDate", Context.MODE_PRIVATE).getLong("loginDate",0);
            isSameDay = isSameDay(lastDate, TimeZone.getDefault());
        }
    }

    /**
     * Expects seconds and converts them to milliseconds; for example, 90 becomes 90000. 0 means no
     * value and yields an empty string. Formatting uses the default time zone.
     */
    public String formatData(String dataFormat, long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        timeStamp = timeStamp * 1000;
        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        String result = format.format(new Date(timeStamp));
        return result;
    }

    /**
     * Compares calendar days as yyyy-MM-dd strings in the default time zone, so two times an hour
     * apart across midnight count as different days.
     */
    public boolean isSameDay(long lastDate, TimeZone curTime) {
        boolean sameDay = false;
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String now_today = format.format(today);

        LogUtil.LogError("today:"+now_today);
        String lastToday = formatData("yyyy-MM-dd",lastDate);
        LogUtil.LogError("lastToday:"+lastToday);
        if(now_today.equals(lastToday)){
            LogUtil.LogError("是同一天:");
            sameDay = true;
        }else{
            LogUtil.LogError("不是同一天");
        }
        return sameDay;
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    /**
     * Wraps showGameCenterDialog in a UI-thread post so it can be called from any thread.
     */
    public void ShowGameCenter(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showGameCenterDialog(true);
            }
        });
    }

    /**
     * Sets the flag that checkOpenFromVivoGameCenter consumes.
     */
    private void saveStartActivityStatus(){
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("open_from_gamecenter", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("gamecenter", "yes").commit();
    }

    /**
     * When the flag is yes, sends the reward and resets the flag to no, so one launch is rewarded
     * only once.
     */
    private void checkOpenFromVivoGameCenter(){
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("open_from_gamecenter", Context.MODE_PRIVATE);
        String isOpenGameCenterStarted = sharedPreferences.getString("gamecenter","");
        if(isOpenGameCenterStarted.equals("yes")){//该次是从vivo游戏中心启动
            LogUtil.LogError("从游戏中心启动");
            sendUnityReward("skillPoint");
            sharedPreferences.edit().putString("gamecenter", "no").commit();
        }
    }

    /* 向unity发送奖励 */
    private void sendUnityReward(String propInfo){
        // Always sends TQReward with the argument aaa to the AdsManager object, whatever propInfo
        // holds.
        callUnity("AdsManager", "TQReward", "aaa");
    }

    /**
     * Looks up UnityPlayer by reflection, so this class loads without Unity present. A missing
     * class or method is ignored without output; only failed calls are printed. UnitySendMessage
     * is static, so the receiver passed to invoke is ignored.
     */
    void callUnity(String class_name,String func_name,String arg){
        try {
            Class uc = Class.forName("com.unity3d.player.UnityPlayer");
            Method sendMessage = uc.getMethod ("UnitySendMessage",String.class,String.class,String.class);
            sendMessage.invoke(uc,class_name,func_name,arg);
        }catch(ClassNotFoundException e){

        }catch(NoSuchMethodException e){

        }catch(IllegalAccessException e){
            e.printStackTrace();
        }catch(InvocationTargetException e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the dialog on first use from the game_center_dialog layout and reuses it afterwards.
     * False hides it rather than dismissing it, so the same dialog object is shown again next
     * time.
     */
    public void showGameCenterDialog(boolean isShow){
        if (gameCenterDialog == null) {
            View inflateView = mActivity.getLayoutInflater().inflate(mActivity.getResources().getIdentifier("game_center_dialog", "layout", mActivity.getPackageName()), null);
            gameCenterDialog = new GameCenterDialog(mActivity, 0, 0,
                    inflateView, mIChannelControlListener);
        }
        if(isShow){
            gameCenterDialog.setCancelable(false);
            gameCenterDialog.show();
        }else{
            gameCenterDialog.hide();
        }
    }

    /**
     * Same create-once-and-reuse pattern as showGameCenterDialog, using the activity_setting
     * layout.
     */
    public void showSettingDialog(boolean isShow){
        if(settingDialog == null){
            View inflateView = mActivity.getLayoutInflater().inflate(mActivity.getResources().getIdentifier("activity_setting", "layout", mActivity.getPackageName()), null);
            settingDialog = new SettingDialog(mActivity, 0, 0,
                    inflateView, mIChannelControlListener);
        }
        if (isShow){
            settingDialog.setCancelable(false);
            settingDialog.show();
        }else{
            settingDialog.hide();
        }
    }

    /**
     * Same pattern again, using the activity_email layout.
     */
    public void onEmailDialog(boolean isShow){
        if(emailDialog == null){
            View inflateView = mActivity.getLayoutInflater().inflate(mActivity.getResources().getIdentifier("activity_email", "layout", mActivity.getPackageName()), null);
            emailDialog = new EmailDialog(mActivity, 0, 0,
                    inflateView, mIChannelControlListener);
        }

        if (isShow){
            emailDialog.setCancelable(false);
            emailDialog.show();
        }else{
            emailDialog.hide();
        }
    }

    /**
     * Unlike the other dialogs, a new ProtocolDialog is built on every call and stored in
     * privacyDialog. The callbacks below dismiss whichever dialog that field holds at the time.
     */
    public void showPrivacy(){
        View view = LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("protocol_dialog_content", "layout", mActivity.getPackageName()), null);

        privacyDialog = new ProtocolDialog(mActivity, mActivity.getString(mActivity.getResources().getIdentifier("protocol_title", "string", mActivity.getPackageName())), view);
        privacyDialog.setCallback(dialogCallback);
        privacyDialog.setICloseDlgListener(closeDlgListener);
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.show();
    }

    /**
     * Both buttons only dismiss the dialog; hasClicked is not read.
     */
    ProtocolDialog.ProtocalDialogCallback dialogCallback = new ProtocolDialog.ProtocalDialogCallback() {
        @Override
        public void okCallback(boolean hasClicked) {
            privacyDialog.dismiss();
        }

        @Override
        public void cancelCallback() {
            privacyDialog.dismiss();
        }
    };

    /**
     * Closing through the dialog's close listener also just dismisses it.
     */
    ICloseDlgListener closeDlgListener = new ICloseDlgListener() {

        @Override
        public void onCloseDlg() {
            privacyDialog.dismiss();
        }

    };
}
