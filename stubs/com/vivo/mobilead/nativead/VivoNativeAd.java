/*
 * Stand-in for the ad SDK's native ad loader (see com.vivo.mobilead.AdStandIn). A load answers on
 * the main thread with a failure, with the ads a test chose, or with one large-image app ad whose
 * images are the app's own icon.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.AdStandIn;

import java.util.Collections;
import java.util.List;

public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = AdStandIn.takeFailure();
        List<NativeResponse> chosen = AdStandIn.takeNativeAds();
        if (chosen == null) {
            String image = AdStandIn.localImage(activity);
            chosen = Collections.singletonList(new NativeResponse(2, 2, 0, image, image, image));
        }
        final List<NativeResponse> ads = chosen;
        AdStandIn.later(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onNoAD(new AdError(402, "no native ad"));
                    return;
                }
                for (NativeResponse ad : ads) {
                    ad.bind(listener);
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
