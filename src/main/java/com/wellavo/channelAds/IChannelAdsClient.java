package com.wellavo.channelAds;

/**
 * One ad slot of the channel, as ChannelAdsClient drives it.
 */
public interface IChannelAdsClient {
    void CreateChannelAds(String nodeId, String adUnitId);

    void LoadChannelAds();

    /**
     * Whether an ad is loaded and can be shown now.
     */
    boolean IsLoaded();

    void ShowChannelAds();

    void ShowChannelAds(String nodeId);

    /**
     * Takes a delay; the interstitial clients ignore it.
     */
    void ShowChannelAds(long time);

    void HideChannelAds();

    void DestroyChannelAds();

    String MediationAdapterClassName();
}
