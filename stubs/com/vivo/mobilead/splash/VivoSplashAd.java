/*
 * Stand-in for the ad SDK's splash ad (see com.vivo.mobilead.AdStandIn). A load answers on the
 * main thread: a failure, or a solid placeholder that dismisses itself after AdStandIn.PLAY_MS.
 * A cold splash puts the placeholder over the activity itself; a hot splash hands it over.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.ad.splash.hot.HotSplashAdListener;
import com.vivo.mobilead.AdStandIn;

public class VivoSplashAd {
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private View splashView;
    private boolean closed;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        final boolean fail = AdStandIn.takeFailure();
        AdStandIn.later(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }
                if (fail) {
                    listener.onNoAD(new AdError(402, "no splash ad"));
                    return;
                }
                present();
            }
        });
    }

    private void present() {
        splashView = AdStandIn.placeholder(activity, Color.rgb(200, 90, 30), params.appTitle + "\n开屏广告");
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        if (listener instanceof HotSplashAdListener) {
            ((HotSplashAdListener) listener).onHotSplashSuccess(splashView);
        } else {
            activity.addContentView(splashView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listener.onADPresent();
        AdStandIn.main().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    close();
                    listener.onADDismissed();
                }
            }
        }, AdStandIn.PLAY_MS);
    }

    public void close() {
        closed = true;
        if (splashView != null && !(listener instanceof HotSplashAdListener) && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
    }
}
