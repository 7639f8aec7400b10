/*
 * Loads and shows rewarded videos from the vivo ad SDK for one ad unit, and reports each SDK event
 * to the IChannelAdsListener given at construction. CreateChannelAds must run first: it stores the
 * unit and node ids, builds the request parameters and starts the first load. LoadChannelAds and
 * both ShowChannelAds variants do their work on the UI thread, where the isLoaded flag is read and
 * written. The single videoListener sets that flag from load results and starts a fresh load once
 * the video is closed. Showing first has to pass a per-node probability check in ChannelAdsClient.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;

/**
 * Wraps one rewarded-video slot. isLoaded turns true on load and false on a new load, show or load
 * failure, and a new load is requested after every close.
 */
public class RewardBasedVideo implements IChannelAdsClient {
    private Activity mActivity;
    /**
     * Set by CreateChannelAds, and every LoadChannelAds call builds its request from it, so no
     * load can run before CreateChannelAds.
     */
    VideoAdParams.Builder builder;
    private IChannelAdsListener adListener;
    private boolean isLoaded = false;
    private String mAdPosId;//物料id
    private String mNodeId;
    private String mShowId;
    /**
     * This slot's own ad. Each load replaces it with a new VivoVideoAd, and the most recent one is
     * what gets shown.
     */
    private VivoVideoAd mVideoAD;
    /**
     * One listener instance is passed to every VivoVideoAd this slot creates, so callbacks from
     * any of them update the same isLoaded flag and adListener.
     */
    VideoAdListener videoListener = new VideoAdListener() {
        @Override
        public void onAdLoad() {
            isLoaded = true;
            adListener.onAdLoaded();
            LogUtil.LogError("视频加载成功:");
        }

        @Override
        public void onAdFailed(String message) {
            isLoaded = false;
            adListener.onAdFailedToLoad(message);
            LogUtil.LogError("视频请求失败:" + mAdPosId + "; result:" + message);
        }

        @Override
        public void onVideoStart() {
            adListener.onAdStarted();
        }

        @Override
        public void onVideoCompletion() {
            LogUtil.LogError("视频播放完成，给与奖励:" + mAdPosId);
            adListener.onAdRewarded("Success");
        }

        @Override
        public void onVideoClose(int i) {
            LogUtil.LogError("onVideoClose:" + mAdPosId);
            adListener.onAdClosed();
            LoadChannelAds();
        }

        @Override
        public void onVideoCloseAfterComplete() {
            LogUtil.LogError("onVideoCloseAfterComplete:" + mAdPosId);
            adListener.onVideoCloseAfterComplete();
            LoadChannelAds();
        }

        @Override
        public void onVideoError(String s) {
            // A playback error is forwarded through the load-failure callback and leaves isLoaded
            // as the show already set it, false.
            LogUtil.LogError("视频播放错误:" + mAdPosId);
            adListener.onAdFailedToLoad(s);
        }

        @Override
        public void onFrequency() {
            LogUtil.LogError("视频请求过于频繁:" + mAdPosId);
            adListener.onFrequency();
        }

        @Override
        public void onRequestLimit() {
        }

        @Override
        public void onNetError(String s) {
            LogUtil.LogError("视频 onNetError:" + s + ";;;;;;" + mAdPosId);
            adListener.onNetError(s);
        }
    };

    //构造方法，传入对应的参数
    public RewardBasedVideo(Activity activity, IChannelAdsListener ISmartYonkeeAdsListener) {
        this.mActivity = activity;
        adListener = ISmartYonkeeAdsListener;
    }

    //构造方法外的创建结构中需要的资源
    public void CreateChannelAds(String nodeId, String adUnitId) {
        mAdPosId = adUnitId;
        mNodeId = nodeId;
        // The show id is simply the node id.
        mShowId = mNodeId;
        LogUtil.LogError("创建 RewardVideo:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
        builder = new VideoAdParams.Builder(adUnitId);
        // LoadChannelAds below posts a new ad on the UI thread, which replaces this one before
        // loadAd is called.
        mVideoAD = new VivoVideoAd(mActivity, builder.build(), videoListener);
        LoadChannelAds();
    }

    //加载当前物料
    public void LoadChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before the request so IsLoaded reports false until onAdLoad arrives for
                // this new ad.
                isLoaded = false;
                mVideoAD = new VivoVideoAd(mActivity, builder.build(), videoListener);
                mVideoAD.loadAd();
            }
        });
    }

    //返回当前物料是否正常加载
    public boolean IsLoaded() {

        return isLoaded;
    }

    //播放当前物料
    public void ShowChannelAds() {
        // 概率显示
        if (!ChannelAdsClient.rateShowAds(mNodeId)) {
            LogUtil.LogError("概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded) {
                    LogUtil.LogError("show 视频:" + mAdPosId);
                    mVideoAD.showAd(mActivity);
                    // Cleared right after showing, so a second show call before the next onAdLoad
                    // takes the not-ready branch instead of showing this ad again.
                    isLoaded = false;
                } else {
                    Toast.makeText(mActivity, "广告暂未准备好，请稍后再试.", Toast.LENGTH_SHORT).show();
                    // Not ready: the user is told, and a load is requested so a later call can
                    // succeed.
                    LoadChannelAds();
                }
            }
        });
    }

    /**
     * Works like ShowChannelAds() except that the probability check uses the given node id rather
     * than mNodeId.
     */
    public void ShowChannelAds(final String nodeid) {
        if (!ChannelAdsClient.rateShowAds(nodeid)) {
            LogUtil.LogError("概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded) {
                    LogUtil.LogError("show 视频:" + mAdPosId);
                    mVideoAD.showAd(mActivity);
                    isLoaded = false;
                } else {
                    Toast.makeText(mActivity, "广告暂未准备好，请稍后再试.", Toast.LENGTH_SHORT).show();
                    LoadChannelAds();
                }
            }
        });
    }

    @Override
    public void ShowChannelAds(long delay) {

    }

    //销毁当前物料
    public void DestroyChannelAds() {

    }

    //隐藏当前物料
    public void HideChannelAds() {

    }

    public String MediationAdapterClassName() {

        return null;
    }

    public void onBackPressed() {

    }

    protected void onPause() {

    }

    protected void onResume() {

    }
}
