/* Stand-in for the ad SDK's unified reward video (see com.vivo.mobilead.unified.UnifiedFullScreenAd). */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.UnifiedFullScreenAd;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoRewardVideoAd extends UnifiedFullScreenAd {
    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(listener);
    }

    public void showAd(Activity activity) {
        show(activity, "激励视频");
    }
}
