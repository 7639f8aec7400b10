/* Stand-in for the ad SDK's hot-splash listener, which is handed the splash view (see com.vivo.mobilead.AdStandIn). */
package com.vivo.ad.splash.hot;

import android.view.View;

import com.vivo.ad.splash.SplashAdListener;

public interface HotSplashAdListener extends SplashAdListener {
    void onHotSplashSuccess(View view);
}
