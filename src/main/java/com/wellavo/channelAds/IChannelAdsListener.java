/*
 * Callbacks an ad client sends to the game; the interstitial clients here use loaded, failed,
 * opening, started, click and closed.
 */
package com.wellavo.channelAds;

public interface IChannelAdsListener {
    void onAdLoaded();

    void onAdFailedToLoad(String message);

    void onAdOpening();

    void onAdStarted();

    void onAdRewarded(String message);

    void onAdClick();

    void onAdClosed();

    void onAdLeavingApplication();

    void onVideoCloseAfterComplete();

    void onFrequency();

    void onNetError(String message);
}
