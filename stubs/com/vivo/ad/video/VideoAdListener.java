/* Stand-in for the ad SDK's older video listener (see com.vivo.mobilead.AdStandIn). */
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String reason);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int position);

    void onVideoCloseAfterComplete();

    void onVideoError(String reason);

    void onFrequency();

    void onRequestLimit();

    void onNetError(String reason);
}
