/*
 * Loads a hot-start splash ad for an activity and lays the SDK's view over the activity's content
 * frame until the ad is dismissed. doInit must run first, because it sets mActivity, which both
 * listener callbacks use to find the content frame.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.hot.HotSplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.wellavo.constants.Constants;

public class HotSplashActivity {

    public boolean canJump = false;
    private Activity mActivity;
    private View mSplashView;

    private int splash_orientation = Configuration.ORIENTATION_LANDSCAPE;

    protected VivoSplashAd vivoSplashAd;
    protected SplashAdParams.Builder builder;


    public void doInit(Activity activity) {
        mActivity = activity;
        // Only "0" selects landscape. Any other value, null included, selects portrait.
        if ("0".equals(Constants.gameType)) {
            //是横屏
            splash_orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            splash_orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        // The activity is locked to the same orientation the splash is requested in, so the ad and
        // the screen agree.
        mActivity.setRequestedOrientation(splash_orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        builder = new SplashAdParams.Builder(Constants.VIVO_SPLASH_ID);
        builder.setSplashOrientation(splash_orientation);
        vivoSplashAd = new VivoSplashAd(mActivity, hotSplashAdListener, builder.build());
        vivoSplashAd.loadAd();
    }


    private HotSplashAdListener hotSplashAdListener = new HotSplashAdListener() {
        @Override
        public void onHotSplashSuccess(View view) {
            // When the SDK gives no view, nothing is added, and onADDismissed then has no view to
            // remove.
            if (view != null) {
                mSplashView = view;
                ViewGroup container = mActivity.findViewById(android.R.id.content);
                container.addView(mSplashView);
            }
        }

        @Override
        public void onNoAD(AdError error) {

        }

        @Override
        public void onADPresent() {

        }

        @Override
        public void onADDismissed() {
            ViewGroup container = mActivity.findViewById(android.R.id.content);
            container.removeView(mSplashView);
            mSplashView = null;
        }

        @Override
        public void onADClicked() {

        }
    };


}
