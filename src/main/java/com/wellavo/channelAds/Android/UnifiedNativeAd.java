/*
 * Shows a template native ad as a full-window overlay on the activity. `CreateChannelAds` stores
 * the node and ad unit ids, and each show call checks the per-node rate gate in `ChannelAdsClient`
 * before it requests a fresh ad. When the SDK hands back a ready view, `onAdReady` replaces any
 * earlier overlay with a newly inflated layout, puts the ad view in it and wires its close button
 * to `DestroyChannelAds`. `DestroyChannelAds` tells the listener the ad closed and detaches the
 * overlay. The overlay field is static, so every instance of this class in the process shares it.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.vivo.R;

public class UnifiedNativeAd implements IChannelAdsClient {
    protected AQuery mAQuery;
    /**
     * Holds the overlay currently on screen, or null; `onAdReady` swaps it and `DestroyChannelAds`
     * clears it, whichever instance makes the call.
     */
    private static ViewGroup mUnifiedNativeView;
    public boolean _isLoad;
    private VivoNativeAd mVivoNativeAd;
    private Activity mActivity;
    private IChannelAdsListener mListener;
    public String mNativeUnifiedId;
    private LinearLayout unifiedNativeAdContainer;
    private int adLoadCount = 0;
    private boolean isRegister = true;
    private boolean isAuto = false;
    private boolean isReward = false;
    private NativeResponse nativeResponse;
    private FrameLayout container;
    private String mNodeId;
    private static final String TAG = "yks:NativeExpress";
    /**
     * Only `onAdReady` changes anything on screen; the other callbacks just log.
     */
    private UnifiedVivoNativeExpressListener expressListener = new UnifiedVivoNativeExpressListener() {
        @Override
        public void onAdReady(final VivoNativeExpressView adView) {// 这个回调表示模板原生的广告物料返回成功
            Log.i(TAG, "onAdReady................");
            // A null view shows nothing and leaves any earlier overlay in place.
            if (adView != null) {
                // The previous overlay is detached on the UI thread. It is held here, because the
                // field is reassigned just below, before a posted task may run.
                final ViewGroup previous = mUnifiedNativeView;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On the first ad, or after a destroy, there is no earlier overlay to
                        // remove.
                        if (previous != null) {
                            ((ViewGroup) previous.getParent()).removeView(previous);
                        }
                    }
                });
                // `DestroyChannelAds` removes the overlay only while this view is held.
                nativeExpressView = adView;

                nativeExpressView.setMediaListener(mediaListener);// 设置视频监听
                // Each ready ad inflates and adds a fresh overlay in place of the earlier one.
                mUnifiedNativeView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.activity_native_express, null);
                // `addContentView` stacks the overlay over the activity's existing content, and
                // `MATCH_PARENT` on both axes covers the whole window.
                mActivity.addContentView(mUnifiedNativeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                unifiedNativeAdContainer = mUnifiedNativeView.findViewById(R.id.fl_container);
                unifiedNativeAdContainer.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                Button closeNativebtn = mUnifiedNativeView.findViewById(R.id.closeNativebtn);
                closeNativebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.LogError("点击关闭模板原生");
                        // Closing through the button goes through `DestroyChannelAds`, so the
                        // listener gets `onAdClosed` as well.
                        DestroyChannelAds();
                    }
                });

            }
        }

        @Override
        public void onAdFailed(VivoAdError adError) {// 这个回掉表示模板原生的广告物料返回失败或者是初始化过程中出错
            // A failed load is only logged, so the listener hears nothing and no overlay is added.
            Log.i(TAG, "onAdFailed................");
        }

        @Override
        public void onAdClick(VivoNativeExpressView adView) {// 这个回调表示模板原生广告被点击
            Log.i(TAG, "onAdClick................");
        }

        @Override
        public void onAdShow(VivoNativeExpressView adView) {// 这个回调表示模板原生广告展示
            Log.i(TAG, "onAdShow................");
        }

        @Override
        public void onAdClose(VivoNativeExpressView adView) {// 这个回调表示模板原生广告被关闭
            // The SDK close is only logged; the overlay is torn down through the close button.
            Log.i(TAG, "onAdClose................");
        }

    };
    /**
     * Video playback events are only logged and never reach the listener.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {// 视频开始播放
            Log.i(TAG, "onVideoStart................");
        }

        @Override
        public void onVideoPause() {// 视频暂停播放
            Log.i(TAG, "onVideoPause................");
        }

        @Override
        public void onVideoPlay() {// 视频从暂停状态恢复播放
            Log.i(TAG, "onVideoPlay................");
        }

        @Override
        public void onVideoError(VivoAdError adError) {// 视频播放出错
            Log.i(TAG, "onVideoError:" + adError.getCode() + "  " + adError.toString());
        }

        @Override
        public void onVideoCompletion() {// 视频播放完成
            Log.i(TAG, "onVideoCompletion................");
        }
    };
    private VivoNativeExpressView nativeExpressView;
    private NativeVideoView videoView;


    /**
     * The constructor only stores the activity and listener; `CreateChannelAds` must set the ids
     * before any load.
     */
    public UnifiedNativeAd(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void CreateChannelAds(String nodeId, String adUnitId) {
        mNativeUnifiedId = adUnitId;
        mNodeId = nodeId;
    }

    @Override
    public void LoadChannelAds() {
        // Each call builds a new SDK ad object that no field keeps, so from then on it is reached
        // only through `expressListener`.
        AdParams.Builder builder = new AdParams.Builder(mNativeUnifiedId);
        builder.setVideoPolicy(1);
        // The requested template size is fixed at 360 by 200 rather than taken from the screen.
        builder.setNativeExpressWidth(360);
        builder.setNativeExpressHegiht(200);
        UnifiedVivoNativeExpressAd nativeAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(), expressListener);
        nativeAd.loadAd();// 加载广告
    }

    //获取屏幕宽度（dp）
    public static int getScreenDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel width divided by density gives the width in dp; for example 1080 px at density
        // 2.75 gives 392.7, which rounds to 393.
        float screenWidth = dm.widthPixels / dm.density;
        return Math.round(screenWidth);
    }
    @Override
    public void ShowChannelAds() {
        //判断概率
        if(!ChannelAdsClient.rateShowAds(mNodeId)){
            LogUtil.LogError("概率不可以显示");
            return;
        }
        // Once the rate gate passes, showing means loading a new ad on the UI thread; the overlay
        // appears only when `onAdReady` fires.
        mActivity.runOnUiThread(new Runnable() {@Override public void run() {
            LoadChannelAds();
        }});
    }

    @Override
    public void ShowChannelAds(String nodeId) {
        // The node id is stored, so later calls to the no-argument show check the rate against
        // this node.
        mNodeId = nodeId;
        //判断概率
        if(!ChannelAdsClient.rateShowAds(mNodeId)){
            LogUtil.LogError("概率不可以显示");
            return;
        }
        // Unlike the no-argument show, the load here runs on the caller's thread.
        LoadChannelAds();
    }

    @Override
    public void ShowChannelAds(long delaySeconds) {
        //判断概率
        if(!ChannelAdsClient.rateShowAds(mNodeId)){
            LogUtil.LogError("概率不可以显示");
            return;
        }

    }

    @Override
    public void HideChannelAds() {

    }

    @Override
    public void DestroyChannelAds() {
        // The work is posted to the UI thread because it touches views; it also runs when the
        // close button triggers it.
        mActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                // The close callback is sent before the views are torn down, and it is sent even
                // when no ad view is held (then there is no container yet).
                mListener.onAdClosed();
                // The container is emptied even when no ad view is held.
                if (unifiedNativeAdContainer != null) unifiedNativeAdContainer.removeAllViews();
                if (nativeExpressView != null) {
                    if (mUnifiedNativeView != null) {
                        // The overlay is hidden first and then removed from its parent.
                        mUnifiedNativeView.setVisibility(View.GONE);
                    }
                    if (mUnifiedNativeView != null) {
                        ((ViewGroup) mUnifiedNativeView.getParent()).removeView(mUnifiedNativeView);
                    }
                    // Clearing both fields means the next `onAdReady` finds no earlier overlay to
                    // detach.
                    mUnifiedNativeView = null;
                    nativeExpressView =null;
                }
            }});
    }

    public void configureCustomNativeTemplateAd(String position, boolean shouldReturnAll) {

    }

    @Override
    public boolean IsLoaded() {
        // Returns false in every case, whatever has loaded.
        return false;
    }

    @Override
    public String MediationAdapterClassName() {return null;}
}
