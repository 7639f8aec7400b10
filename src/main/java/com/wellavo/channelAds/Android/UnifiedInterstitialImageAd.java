/*
 * Drives one vivo unified interstitial slot. CreateChannelAds stores the ids and starts the first
 * load, and every load and show runs on the UI thread through runOnUiThread. The isLoaded flag is
 * the only gate for showing: onAdReady sets it, and a load start, a failure or a show clears it.
 * Subclasses replace only the load and show hooks, so the video variant reuses this whole cycle.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;

/**
 * Image interstitial client. It loads an ad on creation, shows it only when it is loaded, and
 * reloads after every close or failed show attempt.
 */
public class UnifiedInterstitialImageAd implements IChannelAdsClient {
    /**
     * Protected so the video subclass can pass the activity to showVideoAd and fire its own
     * listener events.
     */
    protected Activity mActivity;
    protected IChannelAdsListener adListener;
    private String mAdPosId;
    private String mNodeId;
    /**
     * True only between onAdReady and the next show, load start or load failure.
     */
    private boolean isLoaded = false;
    private UnifiedVivoInterstitialAd mInterstitialAd;

    public UnifiedInterstitialImageAd(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        adListener = listener;
    }

    /**
     * Must run before any show: it sets the position id that LoadChannelAds builds AdParams from,
     * and the node id that the no-argument show uses.
     */
    public void CreateChannelAds(String nodeId, String adUnitId) {
        mAdPosId = adUnitId;
        mNodeId = nodeId;
        LogUtil.LogError("创建 插屏:" + "nodeId=" + mNodeId + ";adUnitId=" + adUnitId);
        LoadChannelAds();
    }

    public void LoadChannelAds() {
        mActivity.runOnUiThread(new Runnable() {@Override public void run() {
            isLoaded = false;
            // Each load builds a fresh SDK ad object and replaces the previous one, so a show
            // always uses the instance from the latest load.
            mInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, new AdParams.Builder(mAdPosId).build(), interstitialListener);
            load(mInterstitialAd);
        }});
    }

    /**
     * Hook that the video subclass overrides to use the SDK's video load; show below is its
     * counterpart.
     */
    protected void load(UnifiedVivoInterstitialAd ad) {
        ad.loadAd();
    }

    protected void show(UnifiedVivoInterstitialAd ad) {
        ad.showAd();
    }

    public boolean IsLoaded() {
        return isLoaded;
    }

    public void ShowChannelAds() {
        ShowChannelAds(mNodeId);
    }

    /**
     * The node's rate check in ChannelAdsClient runs first, on the caller's thread. Only when it
     * passes does the loaded check run on the UI thread.
     */
    public void ShowChannelAds(String nodeId) {
        //判断概率
        if(!ChannelAdsClient.rateShowAds(nodeId)){
            LogUtil.LogError("概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {@Override public void run() {
            if (isLoaded) {
                LogUtil.LogError("show 插屏:" + mAdPosId);
                show(mInterstitialAd);
                // Cleared right after showing. A second call before the close-triggered reload
                // therefore gets the toast and a new load, not the same ad again.
                isLoaded = false;
            } else {
                Toast.makeText(mActivity, "广告暂未准备好，请稍后再试.", Toast.LENGTH_SHORT).show();
                // A show with nothing loaded only starts a load; the caller has to ask again after
                // onAdLoaded.
                LoadChannelAds();
            }
        }});
    }

    public void ShowChannelAds(long delaySeconds) {
    }

    public void HideChannelAds() {
    }

    public void DestroyChannelAds() {
    }

    public String MediationAdapterClassName() {
        return null;
    }

    /**
     * Shared by every ad object this client creates; each callback forwards to the game's
     * IChannelAdsListener.
     */
    UnifiedVivoInterstitialAdListener interstitialListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            isLoaded = true;
            adListener.onAdLoaded();
            LogUtil.LogError("插屏加载成功:" + mAdPosId);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            isLoaded = false;
            adListener.onAdFailedToLoad(vivoAdError.getMsg());
            LogUtil.LogError("插屏请求失败:" + mAdPosId + "; result:" + vivoAdError.getMsg() + ",code:" + vivoAdError.getCode());
        }

        @Override
        public void onAdClick() {
            adListener.onAdClick();
        }

        @Override
        public void onAdShow() {
            adListener.onAdOpening();
        }

        @Override
        public void onAdClose() {
            // The game hears about the close before the next load starts, so the following show
            // has a fresh ad.
            adListener.onAdClosed();
            LoadChannelAds();
        }
    };
}
