/*
 * Stand-in for the ad SDK's older banner (see com.vivo.mobilead.AdStandIn): its view exists from
 * the start and stays empty until the load, which answers on the main thread, is ready; then it
 * is a solid placeholder.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final TextView adView;
    private boolean destroyed;

    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        adView = AdStandIn.placeholder(activity, Color.TRANSPARENT, "");
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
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
                adView.setBackgroundColor(Color.rgb(30, 120, 60));
                adView.setText("Banner 广告");
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        destroyed = true;
    }
}
