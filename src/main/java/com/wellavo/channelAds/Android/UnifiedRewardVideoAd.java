/*
 * Loads and shows a rewarded video ad and passes its events on to an `IChannelAdsListener`.
 * `CreateChannelAds` stores the ids and starts the first load. The SDK callbacks set `isLoaded`
 * when an ad is ready. A show call first checks the rate gate; then, on the UI thread, it shows
 * the ready ad and clears the flag, or shows a toast and starts a reload. Closing an ad starts the
 * next load, so one is normally preloaded, and the reward is reported when the video finishes
 * playing.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;

public class UnifiedRewardVideoAd implements IChannelAdsClient {
    private Activity mActivity;
    private IChannelAdsListener adListener;
    private String mAdPosId;
    private String mShowId;
    /**
     * True only from `onAdReady` until the next show or the next load resets it.
     */
    private boolean isLoaded = false;
    private AdParams.Builder builder;
    private UnifiedVivoRewardVideoAd mVideoAD;
    private String mNodeId;

    public UnifiedRewardVideoAd(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        adListener = listener;
    }

    public void CreateChannelAds(String nodeId, String adUnitId) {
        mAdPosId = adUnitId;
        mNodeId = nodeId;
        mShowId = mNodeId;
        LogUtil.LogError("创建 RewardVideo:" + "nodeId=" + mNodeId + ";adUnitId=" + adUnitId);
        // Loading starts at creation, so an ad may be ready before the first show.
        LoadChannelAds();
    }

    public void LoadChannelAds() {
        // A new SDK ad object is built on every load and replaces the old one in mVideoAD.
        // isLoaded is cleared with it, so no show runs on the new ad before its onAdReady.
        mActivity.runOnUiThread(new Runnable() {@Override public void run() {
            isLoaded = false;
            builder = new AdParams. Builder(mAdPosId);
            mVideoAD = new UnifiedVivoRewardVideoAd(mActivity, builder.build(), videoListener);
            mVideoAD.setMediaListener(mediaListener);
            mVideoAD.loadAd();
        }});
    }

    public boolean IsLoaded() {
        return isLoaded;
    }

    public void ShowChannelAds() {
        //判断概率
        if(!ChannelAdsClient.rateShowAds(mNodeId)){
            LogUtil.LogError("概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {@Override public void run() {
            if (isLoaded) {
                LogUtil.LogError("show 视频:" + mAdPosId);
                // The flag is cleared right after `showAd`, so a second call before the next
                // `onAdReady` shows a toast and reloads instead of showing the same ad again.
                mVideoAD.showAd(mActivity);
                isLoaded = false;
            } else {
                Toast.makeText(mActivity, "广告暂未准备好，请稍后再试.", Toast.LENGTH_SHORT).show();
                // A miss only starts a reload; nothing is shown for this call, and the caller has
                // to show again after `onAdLoaded`.
                LoadChannelAds();
            }
        }});
    }

    public void ShowChannelAds(String nodeId) {

        //判断概率
        if(!ChannelAdsClient.rateShowAds(nodeId)){
            LogUtil.LogError("概率不可以显示");
            return;
        }

        mActivity.runOnUiThread(new Runnable() {@Override public void run() {
            if (isLoaded) {
                LogUtil.LogError("show 新版视频:" + mAdPosId);
                mVideoAD.showAd(mActivity);
                isLoaded = false;
            } else {
                Toast.makeText(mActivity, "广告暂未准备好，请稍后再试.", Toast.LENGTH_SHORT).show();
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


    protected void onPause() {
    }

    protected void onResume() {
    }

    public void onBackPressed() {
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before
     * `CreateChannelAds` triggers the first load.
     */
    UnifiedVivoRewardVideoAdListener videoListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            isLoaded = true;
            adListener.onAdLoaded();
            LogUtil.LogError("新版视频加载成功:");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            isLoaded = false;
            // Only the SDK message is forwarded; no retry starts here, and the next show call
            // reloads.
            adListener.onAdFailedToLoad(vivoAdError.getMsg());
            LogUtil.LogError("新版视频请求失败:" + mAdPosId + "; result:" + vivoAdError.getMsg() + ",code:" + vivoAdError.getCode());
        }

        @Override
        public void onAdClick() {
            adListener.onAdClick();
            LogUtil.LogError("新版视频 " + "被点击了");
        }

        @Override
        public void onAdShow() {
            adListener.onAdOpening();
            LogUtil.LogError("新版视频展示成功:");
        }

        @Override
        public void onAdClose() {
            adListener.onAdClosed();
            LogUtil.LogError("新版视频 " + "关闭了:");
            // Reloading on close preloads the next ad for a later show.
            LoadChannelAds();
        }
    };
    MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            LogUtil.LogError("新版视频 " + "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            LogUtil.LogError("新版视频 " + "onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            LogUtil.LogError("新版视频 " + "onVideoPlay");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            LogUtil.LogError("新版视频 " + "onVideoError:" + vivoAdError.getMsg());
        }

        @Override
        public void onVideoCompletion() {
            LogUtil.LogError("新版视频 " + "onVideoCompletion");
            // The reward is tied to the video finishing, not to the ad being closed, and carries
            // `mNodeId`.
            adListener.onAdRewarded(mNodeId);
        }
    };
}
