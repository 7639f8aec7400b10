/* Stand-in: the callbacks that the ad SDK's unified full-screen and icon listeners share (see com.vivo.mobilead.AdStandIn). */
package com.vivo.mobilead.unified;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdClick();

    void onAdShow();

    void onAdClose();
}
