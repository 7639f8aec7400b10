/*
 * Stand-in for the ad SDK's older reward video (see com.vivo.mobilead.AdStandIn): a load answers
 * on the main thread; a show puts a placeholder over the activity that plays for
 * AdStandIn.PLAY_MS, and a tap on it closes it (before the end, the video never completes).
 */
package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.AdStandIn;

public class VivoVideoAd {
    private final VideoAdListener listener;
    private boolean completed;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = AdStandIn.takeFailure();
        AdStandIn.later(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onAdFailed("no video ad");
                } else {
                    listener.onAdLoad();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        AdStandIn.showOverlay(activity, "激励视频", new Runnable() {
            @Override
            public void run() {
                completed = true;
                listener.onVideoCompletion();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (completed) {
                    listener.onVideoCloseAfterComplete();
                } else {
                    listener.onVideoClose(0);
                }
            }
        });
        AdStandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
            }
        });
    }
}
