/*
 * Wraps a vivo floating icon ad behind the channel ads interface. CreateChannelAds, on the UI
 * thread, records the node and ad unit, writes the shared banner position setting, builds plain ad
 * parameters and starts a load. Every load destroys the previous icon and creates a new one that
 * shares a single listener, whose ready and failure callbacks set the isLoaded flag that
 * ShowChannelAds needs before it displays anything. HideChannelAds destroys the icon and loads
 * again at once, and FloatIconTimeTask reloads immediately and then every two minutes on a timer
 * shared by the whole class.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloaticonAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloaticonListener;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.constants.Constants;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Float icon adapter: it loads once on create; showing needs a finished load.
 */
public class UnifiedFloatIconAd implements IChannelAdsClient {
    /**
     * Only the newest icon ad is kept; each load destroys the previous one first.
     */
    private UnifiedVivoFloaticonAd unifiedFloatIconAd;
    private AdParams adParams;

    private Activity mActivity;
    private String mAdUnitId;
    private String mShowNode;
    private boolean isLoaded = false;
    private IChannelAdsListener adListener; // 监听

    /**
     * Static, so one repeating reload timer is shared by all instances of the class.
     */
    static Timer FloatIconTimer;
    static TimerTask FloatIconTask;

    /**
     * This single listener is handed to every ad created here; it logs events and tracks isLoaded,
     * and forwards nothing to adListener.
     */
    UnifiedVivoFloaticonListener floaticonListener = new UnifiedVivoFloaticonListener() {
        @Override
        public void onAdReady() {
            LogUtil.LogError("悬浮Icon 加载成功");

            // isLoaded is also cleared when the icon is hidden or destroyed, so no show runs on a
            // destroyed ad.
            isLoaded = true;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtil.LogError("悬浮Icon 加载失败:" + vivoAdError.toString());

            // A failed load leaves the flag false, so ShowChannelAds skips showing until a later
            // load succeeds.
            isLoaded = false;
        }

        @Override
        public void onAdClick() {
            LogUtil.LogError("悬浮Icon 被点击");
        }

        @Override
        public void onAdShow() {
            LogUtil.LogError("悬浮Icon 广告曝光");
        }

        @Override
        public void onAdClose() {
            LogUtil.LogError("悬浮Icon 被关闭");
        }
    };

    public UnifiedFloatIconAd(Activity activity, IChannelAdsListener iListener) {
        mActivity = activity;
        adListener = iListener;
    }

    @Override
    public void CreateChannelAds(String node, String adUnitId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdUnitId = adUnitId;
                mShowNode = node;
                LogUtil.Log("创建Banner:nodeId=" + node + ";adUnitId=" + adUnitId);
                // Same position mapping as the banner adapter, written to the same shared
                // Constants field.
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
                // No refresh interval is set here, only the ad unit.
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
        // When the gate refuses, the current icon is left as it is and no new one is built.
        if (ChannelAdsClient.rateShowAds(mShowNode) == false) {
            LogUtil.LogError("概率不可以显示");
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("banner LoadChannelAds:" + mShowNode);

                // The previous ad is destroyed before the reference is replaced, so its icon does
                // not stay on the screen with no handle left to take it off.
                if (unifiedFloatIconAd != null)
                    unifiedFloatIconAd.destroy();
                unifiedFloatIconAd = new UnifiedVivoFloaticonAd(mActivity, adParams, floaticonListener);
                unifiedFloatIconAd.loadAd();
            }
        });
    }

    @Override
    public boolean IsLoaded() {
        return isLoaded;
    }

    @Override
    public void ShowChannelAds() {
        // The gate is checked here as well, separately from the check in LoadChannelAds.
        if (ChannelAdsClient.rateShowAds(mShowNode) == false) {
            LogUtil.LogError("概率不可以显示");
            return;
        }
        LogUtil.LogError("展示 新版 banner 11");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("展示 新版 banner 22");

                // When no load has finished, the call does nothing and starts no load.
                if (unifiedFloatIconAd != null && isLoaded == true)
                    unifiedFloatIconAd.showAd(mActivity);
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

                // Hiding destroys the icon, so showing it again needs a new load, which starts
                // here.
                if (unifiedFloatIconAd != null)
                    unifiedFloatIconAd.destroy();
                // The flag is cleared before reloading so no show runs between the destroy and the
                // next onAdReady.
                isLoaded = false;
                LoadChannelAds();
            }
        });
    }

    @Override
    public void DestroyChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (unifiedFloatIconAd != null)
                    unifiedFloatIconAd.destroy();
                isLoaded = false;
            }
        });
    }

    /**
     * Cancels any earlier timer and task, then runs LoadChannelAds at once and repeats it on the
     * timer's thread until replaced; each run posts its work to the UI thread.
     */
    public void FloatIconTimeTask() {
        if (FloatIconTimer != null) {
            FloatIconTimer.cancel();
            FloatIconTimer = null;

            FloatIconTask.cancel();
            FloatIconTask = null;
        }

        FloatIconTimer = new Timer();
        FloatIconTask = new TimerTask() {
            @Override
            public void run() {
                LoadChannelAds();
            }
        };
        // First run after 0 ms, then every 1000 * 60 * 2 = 120000 ms.
        FloatIconTimer.schedule(FloatIconTask, 0, 1000 * 60 * 2);
    }
}
