/*
 * Stand-in for the ad SDK's unified banner (see com.vivo.mobilead.AdStandIn): a load answers on
 * the main thread with a failure or a solid placeholder view, and reports it shown once it is on
 * screen.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = AdStandIn.takeFailure();
        AdStandIn.later(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (fail) {
                    listener.onAdFailed(new VivoAdError(402, "no banner ad"));
                    return;
                }
                View view = AdStandIn.placeholder(activity, Color.rgb(30, 120, 60), "Banner 广告");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                listener.onAdReady(view);
                if (view.getParent() != null) {
                    listener.onAdShow();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
