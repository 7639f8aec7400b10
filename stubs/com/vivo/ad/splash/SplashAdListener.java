/* Stand-in for the ad SDK's splash listener (see com.vivo.mobilead.AdStandIn). */
package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

public interface SplashAdListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();
}
