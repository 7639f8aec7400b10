/*
 * Reuses the parent's load, show and reload cycle and its isLoaded gating, replacing only the two
 * hooks. A load registers the media listener and then calls loadVideoAd; a show calls showVideoAd
 * with the activity. A video start reaches the game as onAdStarted, while errors and completion
 * are only logged.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.IChannelAdsListener;

/**
 * Video interstitial client: the image interstitial's load, show and reload, with the video
 * calls of the SDK and its video callbacks.
 */
public class UnifiedInterstitialVideoAd extends UnifiedInterstitialImageAd {

    public UnifiedInterstitialVideoAd(Activity activity, IChannelAdsListener listener) {
        super(activity, listener);
    }

    @Override
    protected void load(UnifiedVivoInterstitialAd ad) {
        // Set before loading so this fresh ad object's playback callbacks reach mediaListener;
        // every reload makes a new ad, so it is set each time.
        ad.setMediaListener(mediaListener);
        ad.loadVideoAd();
    }

    @Override
    protected void show(UnifiedVivoInterstitialAd ad) {
        ad.showVideoAd(mActivity);
    }

    MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            adListener.onAdStarted();
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            LogUtil.LogError("插屏视频 onVideoError:" + vivoAdError.getMsg());
        }

        @Override
        public void onVideoCompletion() {
            LogUtil.LogError("插屏视频 onVideoCompletion");
        }
    };
}
