/*
 * Wraps a vivo unified banner ad behind the channel ads interface, placing the returned view in a
 * RelativeLayout wrapper that sits on the activity's content view. CreateChannelAds must run
 * first: on the UI thread it records the node and ad unit, turns the configured position string
 * into a layout rule, builds the ad parameters and starts the first load. Each LoadChannelAds
 * passes the rate gate, destroys the previous ad and creates a new one, and its onAdReady callback
 * attaches the view and reports to the listener. Showing starts a fresh load, hiding only changes
 * the wrapper's visibility, and BannerTimeTask queues one reload 30 seconds later on a timer
 * shared by the whole class.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.constants.Constants;

import java.util.Timer;
import java.util.TimerTask;

public class UnifiedBanner implements IChannelAdsClient {

    /**
     * Built once in CreateChannelAds and reused by every load, so the ad unit and refresh interval
     * stay fixed until CreateChannelAds runs again.
     */
    private AdParams adParams;
    /**
     * Only the newest ad is kept; LoadChannelAds destroys the old one before replacing it.
     */
    private UnifiedVivoBannerAd unifiedVivoBannerAd;

    private Activity mActivity;
    private String mAdUnitId;
    private String mShowNode;
    /**
     * Set by onAdReady and cleared by onAdFailed and DestroyChannelAds; HideChannelAds leaves it
     * unchanged.
     */
    private boolean isLoaded = false;
    private IChannelAdsListener adListener; // 监听
    private View bannerView;
    /**
     * Orientation is read once in CreateChannelAds and used only when params is first built, so a
     * later rotation does not resize the banner.
     */
    Configuration configuration;
    int orientation;
    /**
     * Built lazily on the first ready ad and then reused for every later banner view.
     */
    private RelativeLayout.LayoutParams params;
    private RelativeLayout relativeLayout;
    /**
     * The activity's android.R.id.content view, looked up on the first ready ad.
     */
    private ViewGroup bannerContainer;

    /**
     * Static, so every instance of the class shares one pending reload timer and task.
     */
    static Timer BannerTimer;
    static TimerTask BannerTask;

    public UnifiedBanner(Activity activity, IChannelAdsListener iListener) {
        mActivity = activity;
        adListener = iListener;
    }

    @Override
    public void CreateChannelAds(String node, String adUnitId) {
        // When called off the UI thread, the fields below are set only once the posted block runs,
        // so a LoadChannelAds call made right after this returns may still find them unset.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                configuration = mActivity.getResources().getConfiguration();//获取设置的配置信息
                orientation = configuration.orientation;  //获取屏幕方向

                mAdUnitId = adUnitId;
                mShowNode = node;
                LogUtil.Log("创建Banner:nodeId=" + node + ";adUnitId=" + adUnitId);
                // "TOP" maps to ALIGN_PARENT_TOP, "BOTTOM" to ALIGN_PARENT_BOTTOM and any other
                // value to CENTER_HORIZONTAL; the result goes into a shared Constants field that
                // onAdReady reads when building params.
                if (Constants.banner_position_value.equals("TOP"))//横幅位置
                {
                    Constants.banner_position = RelativeLayout.ALIGN_PARENT_TOP;
                } else {
                    if (Constants.banner_position_value.equals("BOTTOM"))//横幅位置
                        Constants.banner_position = RelativeLayout.ALIGN_PARENT_BOTTOM;
                    else
                        Constants.banner_position = RelativeLayout.CENTER_HORIZONTAL;
                }

                AdParams.Builder builder = new AdParams.Builder(mAdUnitId);
                builder.setRefreshIntervalSeconds(30);
                adParams = builder.build();

                LoadChannelAds();
            }
        });

    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }

    @Override
    public void LoadChannelAds() {
        // When the gate for this node refuses, nothing loads and no listener callback is made.
        if (ChannelAdsClient.rateShowAds(mShowNode) == false) {
            LogUtil.LogError("新版banner 概率不可以显示：" + mShowNode);
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("新版banner  加载:" + mShowNode);
                // The old ad is destroyed before a new one is built, so the reference never drops
                // a live ad.
                if (unifiedVivoBannerAd != null) {
                    LogUtil.LogError("banner destroy  00");

                    unifiedVivoBannerAd.destroy();
                }

                unifiedVivoBannerAd = new UnifiedVivoBannerAd(mActivity, adParams, new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdShow() {
                        LogUtil.LogError("新版 banner 展示了");
                        adListener.onAdOpening();

                    }

                    @Override
                    public void onAdFailed(@NonNull VivoAdError vivoAdError) {

                        LogUtil.LogError("新版 banner 加载失败：" + vivoAdError.toString());

                        // A failure clears the flag and passes the SDK's error text to the
                        // listener.
                        isLoaded = false;

                        adListener.onAdFailedToLoad("banner onAdFailed :" + vivoAdError.toString());
                    }

                    @Override
                    public void onAdReady(@NonNull View view) {
                        LogUtil.LogError("新版 banner 准备好了");

                        bannerView = view;
                        isLoaded = true;

                        adListener.onAdLoaded();

                        if (relativeLayout == null)
                            relativeLayout = new RelativeLayout(mActivity.getApplicationContext());

                        // Landscape gives half the screen width by a sixth of its height, e.g.
                        // 2400x1080 gives 1200x180 px; portrait gives full width by a fixed 240
                        // px, aligned by the configured rule and centred horizontally.
                        if (params == null) {
                            LogUtil.LogError("新版banner 添加 params == null");
                            int sw = bannerView.getResources().getDisplayMetrics().widthPixels;
                            int sh = bannerView.getResources().getDisplayMetrics().heightPixels;

                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                params = new RelativeLayout.LayoutParams(sw / 2, sh / 6);
                            } else {
                                params = new RelativeLayout.LayoutParams(sw, 240);
                            }
                            params.addRule(Constants.banner_position);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        }
                        if (bannerView == null) {
                            relativeLayout.setVisibility(View.GONE);
                            return;
                        }

                        bannerView.setLayoutParams(params);
                        // Clearing the wrapper first keeps only the newest banner view inside it.
                        relativeLayout.removeAllViews();
                        LogUtil.LogError("新版banner 添加 55");
                        relativeLayout.addView(bannerView, params);
                        relativeLayout.setVisibility(View.VISIBLE);

                        // The first ready ad adds the wrapper to the content view; later ones
                        // remove and re-add it, moving it to the end of the child list so it draws
                        // above views added since.
                        if (bannerContainer == null) {
                            LogUtil.LogError("新版banner 添加到界面  00");
                            bannerContainer = mActivity.findViewById(android.R.id.content);
                            bannerContainer.addView(relativeLayout);
                        } else {
                            LogUtil.LogError("新版banner 添加到界面  11");
                            bannerContainer.removeView(relativeLayout);
                            bannerContainer.addView(relativeLayout);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogUtil.LogError("新版 banner 被点击了");

                        adListener.onAdClick();

                    }

                    @Override
                    public void onAdClose() {

                        LogUtil.LogError("新版 banner 关闭了");

                        adListener.onAdClosed();

                    }
                });

                // Results arrive asynchronously through the listener above.
                unifiedVivoBannerAd.loadAd();
            }
        });
    }

    @Override
    public boolean IsLoaded() {
        return isLoaded;
    }

    @Override
    public void ShowChannelAds() {
        // No stored ad is shown here; a new load starts, subject to the rate gate, and the banner
        // appears when onAdReady attaches it.
        LogUtil.LogError("展示 新版 banner 11");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("展示 新版 banner 22");
                LoadChannelAds();
            }
        });
    }

    @Override
    public void ShowChannelAds(String placementID) {

    }

    @Override
    public void ShowChannelAds(long interval) {

    }

    @Override
    public void HideChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only visibility changes; the ad stays alive, and the next onAdReady makes the
                // wrapper visible again.
                if (relativeLayout != null)
                    relativeLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void DestroyChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The wrapper is removed from the content view before the ad is destroyed, and a
                // pending timed reload is cancelled so it cannot bring the banner back.
                if (bannerContainer != null && relativeLayout != null)
                    bannerContainer.removeView(relativeLayout);
                // Destroying the ad alone would leave its last view on screen, which is why the
                // wrapper is detached first.
                if (unifiedVivoBannerAd != null)
                    unifiedVivoBannerAd.destroy();
                isLoaded = false;
                if (BannerTimer != null)
                    BannerTimer.cancel();
            }
        });
    }

    /**
     * Replaces any pending reload from any instance with one LoadChannelAds call 30 seconds from
     * now, run on the timer's thread; LoadChannelAds posts its own work to the UI thread.
     */
    public void BannerTimeTask() {
        if (BannerTimer != null) {
            BannerTimer.cancel();
            BannerTimer = null;

            BannerTask.cancel();
            BannerTask = null;
        }

        BannerTimer = new Timer();
        // The task holds its own timer, so it cancels the one it ran on even if the static field
        // has since been replaced.
        final Timer timer = BannerTimer;
        BannerTask = new TimerTask() {
            @Override
            public void run() {
                LoadChannelAds();
                // The one run is done: ends the timer's thread.
                timer.cancel();
            }
        };
        // 1000 * 30 = 30000 ms, a single run with no repeat.
        BannerTimer.schedule(BannerTask, 1000 * 30);
    }
}
