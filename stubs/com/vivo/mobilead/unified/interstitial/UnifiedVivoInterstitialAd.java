/*
 * Stand-in for the ad SDK's unified interstitial, image or video (see
 * com.vivo.mobilead.unified.UnifiedFullScreenAd).
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.UnifiedFullScreenAd;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoInterstitialAd extends UnifiedFullScreenAd {
    private final Activity activity;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(listener);
        this.activity = activity;
    }

    public void showAd() {
        show(activity, "插屏广告");
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showVideoAd(Activity activity) {
        show(activity, "插屏视频");
    }
}
