/*
 * Places one banner ad in a RelativeLayout wrapper on top of the activity's content frame, and
 * relays the ad SDK's events to an IChannelAdsListener. CreateChannelAds stores the node and ad
 * unit id, turns Constants.banner_position_value into a RelativeLayout rule and then calls
 * LoadChannelAds. LoadChannelAds asks ChannelAdsClient.rateShowAds whether to show at all,
 * destroys any earlier VivoBannerAd, builds a new one and swaps its view into the wrapper. Showing
 * is a reload, hiding only hides the wrapper, and destroying detaches it and cancels the static
 * reload timer. View work is posted to the UI thread.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.constants.Constants;

import java.util.Timer;
import java.util.TimerTask;

public class Banner implements IChannelAdsClient {

    private Activity mActivity;
    private IChannelAdsListener adListener;
    private String mAdUnitId;

    /**
     * Only one SDK ad is live per instance: each load destroys the previous ad before replacing
     * this field.
     */
    private VivoBannerAd vivoBannerAd;
    private View bannerView;
    private boolean isLoaded = false;
    /**
     * Built on the first load from Constants.banner_position and then reused, so a position change
     * after that load has no effect on this instance.
     */
    private RelativeLayout.LayoutParams params;
    private ViewGroup bannerContainer;
    private RelativeLayout relativeLayout;
    private String mShowNode;


    //计时部分
    private long bannerTimer = 60;
    /**
     * Static, so every Banner shares it: scheduling a timed reload from one instance cancels a
     * reload still pending from another.
     */
    static Timer BannerTimer;
    static TimerTask BannerTask;


    public Banner(Activity activity, IChannelAdsListener adListener) {
        this.mActivity = activity;
        this.adListener = adListener;
    }


    @Override
    public void CreateChannelAds(final String nodeId, final String adUnitId) {

        // The fields are assigned inside the posted runnable, and LoadChannelAds is called after
        // them in the same runnable, so mShowNode is set before the rate check reads it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdUnitId = adUnitId;
                mShowNode = nodeId;
                LogUtil.Log("创建Banner:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
                // Any value other than "TOP" or "BOTTOM" gives only CENTER_HORIZONTAL, and with no
                // vertical rule the banner sits at the top of the wrapper.
                if (Constants.banner_position_value.equals("TOP")) {
                    Constants.banner_position = RelativeLayout.ALIGN_PARENT_TOP;
                } else if (Constants.banner_position_value.equals("BOTTOM")) {
                    Constants.banner_position = RelativeLayout.ALIGN_PARENT_BOTTOM;
                } else {
                    Constants.banner_position = RelativeLayout.CENTER_HORIZONTAL;
                }
                LoadChannelAds();
            }
        });
    }

    @Override
    public void LoadChannelAds() {
        // Runs on the caller's thread before anything is posted. mShowNode must already hold a
        // numeric node id, because rateShowAds parses it as an integer. If the draw fails, the
        // method returns without hiding a banner that is already on screen.
        if (!ChannelAdsClient.rateShowAds(mShowNode)) {
            LogUtil.LogError("概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("banner LoadChannelAds:" + mShowNode);

                //加载广告
                if (vivoBannerAd != null) {
                    LogUtil.LogError("banner destroy  00");
                    vivoBannerAd.destroy();
                }
                BannerAdParams.Builder builder = new BannerAdParams.Builder(mAdUnitId);
                // Asks the SDK to refresh the banner every 30 seconds while it stays attached.
                builder.setRefreshIntervalSeconds(30);
                vivoBannerAd = new VivoBannerAd(mActivity, builder.build(), bannerListener);
                bannerView = vivoBannerAd.getAdView();

                if (params == null) {
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(Constants.banner_position);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                if (relativeLayout == null) {
                    // Created once and reused, so the content frame holds at most one wrapper from
                    // this instance.
                    relativeLayout = new RelativeLayout(mActivity.getApplicationContext());
                }

                // If the SDK gives no view, the wrapper is hidden and the method returns before
                // the first-time attach below.
                if (bannerView == null) {
                    relativeLayout.setVisibility(View.GONE);
                    return;
                }

                // Removes the destroyed ad's view, so the wrapper holds only the current banner.
                relativeLayout.removeAllViews();
                relativeLayout.addView(bannerView, params);
                relativeLayout.setVisibility(View.VISIBLE);
                if (bannerContainer == null) {
                    LogUtil.LogError("banner LoadChannelAds  55");
                    // Reached only on the first load that yields a view, or on the first such load
                    // after DestroyChannelAds.
                    bannerContainer = mActivity.findViewById(android.R.id.content);
                    bannerContainer.addView(relativeLayout);
                }

            }
        });
    }

    @Override
    public void ShowChannelAds(String nodeId) {

    }

    @Override
    public void ShowChannelAds() {
        LogUtil.LogError("show Banner 11");
        // Each show is a full reload through the rate check, so a call may replace the banner with
        // a new ad or do nothing.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("show Banner 22");
                LoadChannelAds();
            }
        });
    }

    @Override
    public void ShowChannelAds(long time) {
    }

    @Override
    public void HideChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides only the wrapper. The SDK ad stays alive, and the next successful load
                // makes the wrapper visible again.
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The wrapper is detached and bannerContainer cleared, so a later load attaches the wrapper
     * again; a pending timed reload is cancelled.
     */
    @Override
    public void DestroyChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer != null) {
                    bannerContainer.removeView(relativeLayout);
                    bannerContainer = null;
                }
                if (vivoBannerAd != null) {
                    vivoBannerAd.destroy();
                }
                if (BannerTimer != null) {
                    BannerTimer.cancel();
                }
            }
        });

    }

    @Override
    public boolean IsLoaded() {
        // Returns true regardless of the isLoaded flag that the listener maintains.
        return true;
    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }

    /**
     * bannerTimer is in seconds and Timer.schedule takes milliseconds, so bannerTimer = 60 fires
     * after a minute. The TimerTask runs on the timer thread, and LoadChannelAds hops to the UI
     * thread itself.
     */
    public void BannerTimeTask() {
        if (BannerTimer != null) {
            BannerTimer.cancel();
            BannerTimer = null;
            BannerTask.cancel();
            BannerTask = null;
        }
        BannerTimer = new Timer();
        final Timer timer = BannerTimer;
        BannerTask = new TimerTask() {
            @Override
            public void run() {
                //显示banner
                LoadChannelAds();
                // The one run is done: ends the timer's thread.
                timer.cancel();
            }
        };
        BannerTimer.schedule(BannerTask, bannerTimer * 1000);
    }


    /**
     * Each callback dereferences adListener, so the listener passed to the constructor must be
     * non-null.
     */
    IAdListener bannerListener = new IAdListener() {

        @Override
        public void onAdShow() {
            LogUtil.LogError("banner onAdShow.");
            adListener.onAdOpening();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtil.LogError("banner onAdFailed." + vivoAdError.getErrorCode() + "--Msg:" + vivoAdError.getErrorMsg());
            isLoaded = false;
            adListener.onAdFailedToLoad("banner onAdFailed Code:" + vivoAdError.getErrorCode() + "--Msg:" + vivoAdError.getErrorMsg());
        }

        @Override
        public void onAdReady() {
            isLoaded = true;
            adListener.onAdLoaded();
        }

        @Override
        public void onAdClick() {
            LogUtil.LogError("banner clicked.");
            adListener.onAdClick();

        }

        @Override
        public void onAdClosed() {
            LogUtil.LogError("banner closed.");
            adListener.onAdClosed();
        }


    };


}
