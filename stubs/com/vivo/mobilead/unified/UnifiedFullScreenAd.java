/*
 * Stand-in for what the ad SDK's unified ads share (see com.vivo.mobilead.AdStandIn): a load
 * answers on the main thread. The full-screen ones also show: a placeholder over the activity, a
 * video that plays for AdStandIn.PLAY_MS, and a tap on the placeholder closes it (before the
 * end, the video never completes). The float icon takes only the load.
 */
package com.vivo.mobilead.unified;

import android.app.Activity;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedFullScreenAd {
    private final UnifiedAdListener listener;
    private MediaListener mediaListener;

    protected UnifiedFullScreenAd(UnifiedAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        final boolean fail = AdStandIn.takeFailure();
        AdStandIn.later(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onAdFailed(new VivoAdError(402, "no ad"));
                } else {
                    listener.onAdReady();
                }
            }
        });
    }

    protected void show(Activity activity, String word) {
        AdStandIn.showOverlay(activity, word, mediaListener == null ? null : new Runnable() {
            @Override
            public void run() {
                mediaListener.onVideoCompletion();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
        AdStandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }
        });
    }
}
