/*
 * Shows one native stream ad as a full-screen overlay for a node. A Show call must first pass the
 * node's rate check; LoadChannelAds then posts to the UI thread to create a VivoNativeAd and
 * request an ad. The SDK's onADLoaded callback hands the first response to ShowNativeAd, which
 * rebuilds the overlay and fills it with a view from NativeViewFactory. The overlay's close
 * button, or a direct call, reaches DestroyChannelAds, which tells the listener the ad closed and
 * detaches the overlay. The overlay reference is static, so all instances share and replace one
 * view, while the ad object, response and container belong to each instance.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.vivo.R;

import java.util.Date;
import java.util.List;

public class NativeStreamAd implements IChannelAdsClient
{
    /**
     * The activity hosts the overlay, supplies the UI thread and is the context for inflating
     * views and creating the SDK ad.
     */
    private Activity mActivity;
    /**
     * Set true when a usable response arrives and back to false once ShowNativeAd starts drawing
     * it or when loading fails; IsLoaded does not read it.
     */
    public boolean _isLoad;
    protected AQuery mAQuery;
    public String mNativePosId;
    private String mNodeId;
    private IChannelAdsListener mListener;
    /**
     * Non-null from each load until DestroyChannelAds clears it; ShowNativeAd treats null here as
     * the sign that the ad was destroyed before it could be drawn.
     */
    private VivoNativeAd mVivoNativeAd;
    /**
     * Taken from whichever overlay was inflated last, and filled with the ad view by ShowNativeAd.
     */
    private LinearLayout nativeAdContainer;

    /**
     * First item of the latest loaded list; DestroyChannelAds leaves it set, and the next
     * successful load replaces it.
     */
    private NativeResponse nativeResponse;

    private boolean isRegister = true;
    private NativeVideoView videoView;
    private boolean isAuto = false;
    private boolean isReward = false;
    /**
     * Static, so one overlay is shared by all instances in the process; null means none is
     * attached, and LoadChannelAds then builds a fresh one.
     */
    private static ViewGroup mNativeInterstitialView;

    public void configureCustomNativeTemplateAd(String adUnitID, boolean shouldReturnAll){

    }

    public NativeStreamAd(Activity activity, IChannelAdsListener listener)
    {
        mActivity = activity;

        mListener = listener;
    }

    /**
     * Only records the ids; the AQuery is created later on the UI thread, so it may not exist yet
     * when this returns.
     */
    public void CreateChannelAds(String nodeId, String id)
    {
        mNativePosId = id;
        mNodeId = nodeId;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mAQuery = new AQuery(mActivity);
            }
        });
    }

    public String MediationAdapterClassName()
    {
        return null;
    }

    /**
     * Each call makes a new VivoNativeAd and a new request; the result arrives in mNativeListener,
     * which draws the ad when one is returned.
     */
    public void LoadChannelAds()
    {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("创建原生信息流  视频:nodeId="+mNodeId+";adUnitId="+mNativePosId);
                // The overlay is inflated and attached only when none exists; an existing one is
                // reused and just hidden below.
                if (null == mNativeInterstitialView) {
                    mNativeInterstitialView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.activity_native_ad, null);
                    mActivity.addContentView(mNativeInterstitialView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    nativeAdContainer =  mNativeInterstitialView.findViewById(R.id.native_inter_ad_container);


                    Button closeBtn = mNativeInterstitialView.findViewById(R.id.closebutton);
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.LogError("点击关闭原生 00");
                            if(isReward){
                                LogUtil.LogError("当前插屏是激励节点:nodeId="+mNodeId+";adUnitId="+mNativePosId);
                                // With isReward set, the listener gets onAdRewarded before the one
                                // onAdClosed that DestroyChannelAds posts.
                                mListener.onAdRewarded("Success");
                            }else{
                                LogUtil.LogError("当前的插屏不是激励节点:nodeId="+mNodeId+";adUnitId="+mNativePosId);
                            }
                            DestroyChannelAds();
                        }
                    });
                }
                // Kept hidden while the request runs; ShowNativeAd puts up a new visible overlay
                // once the ad has arrived.
                mNativeInterstitialView.setVisibility(View.GONE);


                NativeAdParams.Builder builder = new NativeAdParams.Builder(mNativePosId);
                // Replacing the field drops the reference to any earlier ad object, and a non-null
                // value here is what lets ShowNativeAd and DestroyChannelAds go on.
                mVivoNativeAd = new VivoNativeAd(mActivity, builder.build(), mNativeListener);

                mVivoNativeAd.loadAd();

            }
        });

    }

    public void ShowChannelAds() {

        if(!ChannelAdsClient.rateShowAds(mNodeId)){
            LogUtil.LogError("概率不可以显示");
            return;
        }

        LoadChannelAds();

    }

    /**
     * The node id is stored before the rate check, so it becomes the node for this instance's
     * later checks and logs even when the check refuses this showing.
     */
    public void ShowChannelAds(String nodeId) {

        mNodeId = nodeId;
        if(!ChannelAdsClient.rateShowAds(mNodeId)){
            LogUtil.LogError("概率不可以显示");
            return;
        }

        LoadChannelAds();

    }

    /**
     * The delay runs through Thread.sleep on a thread of its own, so the UI thread is not blocked
     * while it waits the timer in milliseconds; LoadChannelAds then posts to the UI thread.
     */
    public void ShowChannelAds(final long timer) {
        if(!ChannelAdsClient.rateShowAds(mNodeId)){
            LogUtil.LogError("概率不可以显示");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("开始展示插屏计时:"+new Date(System.currentTimeMillis()));
                try {
                    Thread.sleep(timer);
                    LogUtil.LogError("开始展示插屏延时后:"+new Date(System.currentTimeMillis()));
                    LoadChannelAds();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Logged right after the delay starts, before the delayed load has run.
        LogUtil.Log("InterstitialAd_show:"+mNativePosId);
    }

    /**
     * Only hides the shared overlay; unlike DestroyChannelAds it stays attached and the ad object
     * is kept.
     */
    public void HideChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( mNativeInterstitialView != null){
                    mNativeInterstitialView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * onAdClosed is posted on every call, even when no ad exists; the overlay is detached and both
     * references cleared only while an ad object is held.
     */
    public void DestroyChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mListener.onAdClosed();
                if(mVivoNativeAd != null)
                {

                    if(null != mNativeInterstitialView) mNativeInterstitialView.setVisibility(View.GONE);
                    if(null != mNativeInterstitialView) ((ViewGroup)mNativeInterstitialView.getParent()).removeView(mNativeInterstitialView);
                    // Clearing the static reference makes the next LoadChannelAds inflate and
                    // attach a fresh overlay.
                    mNativeInterstitialView = null;
                    mVivoNativeAd = null;
                }
            }
        });
    }

    /**
     * Always reports false, whatever _isLoad holds.
     */
    public boolean IsLoaded()
    {
        return false;
    }

    NativeAdListener mNativeListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {

            // Only the first response is used; a null or empty list, or a null first item, is
            // reported as a load failure instead.
            if(null != list && list.size()>0 && null != list.get(0)){
                nativeResponse = list.get(0);
                _isLoad = true;
                mListener.onAdLoaded();
                // onAdLoaded is sent before ShowNativeAd, which can still decline to draw the ad
                // on its own rate check.
                ShowNativeAd();
            }else{
                _isLoad = false;
                LogUtil.LogError(" native Interstitial NOADReturn:"+mNativePosId);
                mListener.onAdFailedToLoad("native NOADReturn");
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            _isLoad = false;
            // The failure text carries the SDK error code and message.
            mListener.onAdFailedToLoad("native onNoAD Code:"+adError.getErrorCode()+"--Msg:"+adError.getErrorMsg());
            LogUtil.LogError("native Interstitial onNoAD:"+adError);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            mListener.onAdClick();
            LogUtil.Log("native Interstitial nClick:"+nativeResponse.getTitle());
        }
    };

    private View createNativeView(NativeResponse nativeResponse){

        LogUtil.LogError("createNativeView 类型:"+nativeResponse.getTitle() );

        // material modes: -1 none, 1 multi image, 2 large image, 4 video, otherwise tiny image
        if (nativeResponse.getMaterialMode() == -1) {
            return NativeViewFactory.CreateNoneImageAdView(nativeResponse, mActivity);
        } else if (nativeResponse.getMaterialMode() == 1) {
           return  NativeViewFactory.CreateMultiImageAdView(nativeResponse, mActivity);
        } else if (nativeResponse.getMaterialMode() == 2) {
            return NativeViewFactory.CreateLargeImageAdView(nativeResponse, mActivity);
        } else if (nativeResponse.getMaterialMode() == 4) {
            // isAuto, false here, is passed as the factory's isMute flag.
            return NativeViewFactory.CreateNativeVideoAdView(nativeResponse, mActivity, isAuto);
        }else{
            return NativeViewFactory.CreateTinyImageAdView(nativeResponse, mActivity);
        }
    }

    private void ShowNativeAd(){


        // A second rate check runs here, on top of the one in ShowChannelAds, so an ad that loaded
        // can still be left undrawn with the overlay hidden.
        if(!ChannelAdsClient.rateShowAds(mNodeId)){
            LogUtil.LogError("概率不可以显示");
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               _isLoad = false;
               // This already runs on the UI thread, where runOnUiThread executes at once, so the
               // old overlay is hidden before the checks below.
               HideChannelAds();
               // A DestroyChannelAds that ran before this task leaves mVivoNativeAd null, so no
               // overlay is added and no ad is drawn.
               if(null == mVivoNativeAd)
               {
                   return;
               }
               // The previous overlay is detached before a new one is inflated and added, so just
               // one stays on the content view; the static reference points to the new one.
               if(null != mNativeInterstitialView) ((ViewGroup)mNativeInterstitialView.getParent()).removeView(mNativeInterstitialView);
               mNativeInterstitialView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.activity_native_ad, null);
               mActivity.addContentView(mNativeInterstitialView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
               nativeAdContainer =  mNativeInterstitialView.findViewById(R.id.native_inter_ad_container);

               Button closeBtn = mNativeInterstitialView.findViewById(R.id.closebutton);
               closeBtn.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       LogUtil.LogError("点击关闭原生 11");
                       if(isReward){
                           LogUtil.LogError("当前插屏是激励节点:nodeId="+mNodeId+";adUnitId="+mNativePosId);
                           mListener.onAdRewarded("Success");
                       }else{
                           LogUtil.LogError("当前的插屏不是激励节点:nodeId="+mNodeId+";adUnitId="+mNativePosId);
                       }
                       DestroyChannelAds();
                   }
               });

               mNativeInterstitialView.setVisibility(View.VISIBLE);

               if(null != nativeResponse) {
                   View adView = createNativeView(nativeResponse);
                   if(null != adView) {
                       // Clears whatever the freshly inflated container already holds, so it ends
                       // with just the ad view.
                       nativeAdContainer.removeAllViews();
                       LogUtil.LogError("addNativeAdView, nativeAdList  添加View");
                       nativeAdContainer.addView(adView);
                   }
               }else{
                   LogUtil.LogError("addNativeAdView, nativeAdList  nativeResponse=null");
               }
            }});
    }
}
