/*
 * Maps an ad node id to a concrete IChannelAdsClient and forwards calls to it. Construction
 * rebuilds the shared node map from Constants.AdManager. CreateChannelAds calls InitAds, which
 * looks up the node's "type-adUnitId" entry, creates the matching ad class through a Request
 * method and stores it in adClient. Load and Show delegate to adClient, or re-run creation for the
 * last node when adClient is null. Hide and Destroy do nothing in that case. The static
 * rateShowAds is the percentage gate that Banner checks before each load.
 */
package com.wellavo.channelAds;

import android.app.Activity;

import com.wellavo.LogUtil;
import com.wellavo.channelAds.Android.NativeStreamAd;
import com.wellavo.channelAds.Android.UnifiedBanner;
import com.wellavo.channelAds.Android.UnifiedFloatIconAd;
import com.wellavo.channelAds.Android.UnifiedInterstitialImageAd;
import com.wellavo.channelAds.Android.UnifiedInterstitialVideoAd;
import com.wellavo.channelAds.Android.UnifiedNativeAd;
import com.wellavo.channelAds.Android.UnifiedRewardVideoAd;
import com.wellavo.constants.Constants;

import java.util.Random;

public class ChannelAdsClient {
    private Activity mActivity;

    private IChannelAdsClient adClient;
    private IChannelAdsListener adListener;

    private String mNode;

    public ChannelAdsClient(Activity activity, IChannelAdsListener clientListener) {
        this.mActivity = activity;
        this.adListener = clientListener;

        // The map is static and is cleared on every construction, so each new client rebuilds the
        // node table that all clients read.
        AddAdsList();
    }

    public void CreateChannelAds(String _node) {
        mNode = _node;
        InitAds(_node);
    }

    public void LoadChannelAds() {
        // With no client yet, this call only creates one for the last node given to
        // CreateChannelAds. It does not load an existing one.
        if (adClient != null) {
            adClient.LoadChannelAds();
        } else {
            LogUtil.LogError("从未创建该广告,请先初始化广告");
            CreateChannelAds(mNode);
        }

    }

    public boolean IsLoaded() {
        if (adClient == null) {
            return false;
        }
        return adClient.IsLoaded();
    }

    public void ShowChannelAds() {
        if (adClient != null) {
            adClient.ShowChannelAds();
        } else {
            LogUtil.LogError("从未创建该广告,请先初始化广告");
            CreateChannelAds(mNode);
        }

    }

    public void ShowChannelAds(String _node) {
        if (adClient != null) {
            adClient.ShowChannelAds(_node);
        } else {
            LogUtil.LogError("从未创建该广告,请先初始化广告");
            CreateChannelAds(mNode);
        }

    }

    public void ShowChannelAds(long time) {
        if (adClient != null) {
            adClient.ShowChannelAds(time);
        } else {
            LogUtil.LogError("从未创建该广告,请先初始化广告");
            CreateChannelAds(mNode);
        }

    }

    public void HideChannelAds() {
        if (adClient != null) {
            adClient.HideChannelAds();
        }

    }

    public void DestroyChannelAds() {
        if (adClient != null) {
            adClient.DestroyChannelAds();
        }

    }

    public String MediationAdapterClassName() {
        if (adClient == null) {
            // Returns an empty string rather than null when no client exists.
            return "";
        }
        return adClient.MediationAdapterClassName();
    }


    // 根据后台发来的广告参数，处理广告节点
    private static void AddAdsList() {
        // Index 0 of the split is skipped, and each later entry is keyed by its position as a
        // string. For example, "x,1-abc,3-def" becomes {"1"="1-abc", "2"="3-def"}.
        Constants.adsManagerHashMap.clear();
        String[] adManagerStrings = Constants.AdManager.split(",");
        for (int i = 1; i < adManagerStrings.length; i++) {
            Constants.adsManagerHashMap.put(String.valueOf(i), adManagerStrings[i]);
        }
        LogUtil.LogError("广告节点参数列表：Constants.adsManagerHashMap=" + Constants.adsManagerHashMap.toString());
    }

    public void InitAds(String _id) {
        LogUtil.LogError("初始化广告:_id(nodeId)=" + _id + ";---adsManagerHashMap=" + Constants.adsManagerHashMap.toString());
        // The retry thread only re-reads the map every 2 seconds and does not call AddAdsList, so
        // it keeps retrying until something else fills the map. The retry's InitAds, and any ad
        // creation it triggers, run on that background thread.
        if (Constants.adsManagerHashMap == null || Constants.adsManagerHashMap.isEmpty()) {
            LogUtil.LogError("初始化失败，adsManagerHashMap为空，重新获取");
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(2000);
                        InitAds(_id);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        // Reached even after a retry was scheduled. With an empty map the lookup finds no key and
        // only logs the missing node.
        if (Constants.adsManagerHashMap != null) {
            if (Constants.adsManagerHashMap.containsKey(_id)) {
                // The entry must have the form "type-adUnitId". Without a "-", typeAndUnitId[1]
                // throws for every type that creates an ad.
                String[] typeAndUnitId = Constants.adsManagerHashMap.get(_id).split("-");

                // Types 4 and 9 leave adClient unchanged. On a fresh client every later Load or
                // Show call therefore runs this lookup again. Type 1 creates UnifiedBanner, not
                // Banner.
                if (typeAndUnitId[0].equals("1")) {
                    RequestBannerAd(_id, typeAndUnitId[1]);
                } else if (typeAndUnitId[0].equals("2")) {
                    RequestInterstitialAd(_id, typeAndUnitId[1]);
                } else if (typeAndUnitId[0].equals("3")) {
                    RequestRewardVideo(_id, typeAndUnitId[1]);
                } else if (typeAndUnitId[0].equals("4")) {
                    // 该类型不创建广告
                } else if (typeAndUnitId[0].equals("5")) {
                    RequestNativeInterstitialAd(_id, typeAndUnitId[1]);
                } else if (typeAndUnitId[0].equals("6")) {
                    RequestInterstitialVideos(_id, typeAndUnitId[1]);
                } else if (typeAndUnitId[0].equals("7")) {
                    RequestUnifiedNativeAd(_id, typeAndUnitId[1]);
                } else if (typeAndUnitId[0].equals("8")) { //浮标
                    RequestFloatIconAd(_id, typeAndUnitId[1]);
                } else if (typeAndUnitId[0].equals("9")) {
                    // 该类型不创建广告
                } else {
                    // An unknown type code is reported through the listener's load-failure
                    // callback, so callers see it as a failed load.
                    adListener.onAdFailedToLoad("无法创建广告: 未知广告类型标识参数:" + _id);
                    LogUtil.LogError("未知广告类型标识参数:" + _id);
                }
            } else {
                LogUtil.LogError("没有该节点:_id(nodeId)=" + _id);
            }
        }

    }

    /**
     * Each Request method replaces adClient with a new instance and creates it at once. The
     * earlier instance gets no further calls from this object.
     */
    public void RequestFloatIconAd(final String nodeId, final String adUnitId) {
        adClient = new UnifiedFloatIconAd(mActivity, adListener);
        adClient.CreateChannelAds(nodeId, adUnitId);
    }

    public void RequestBannerAd(final String nodeId, final String adUnitId) {
        adClient = new UnifiedBanner(mActivity, adListener);
        adClient.CreateChannelAds(nodeId, adUnitId);
    }

    public void RequestInterstitialVideos(final String nodeId, final String adUnitId) {
        adClient = new UnifiedInterstitialVideoAd(mActivity, adListener);
        adClient.CreateChannelAds(nodeId, adUnitId);
    }

    public void RequestUnifiedNativeAd(final String nodeId, final String adUnitId) {
        adClient = new UnifiedNativeAd(mActivity, adListener);
        adClient.CreateChannelAds(nodeId, adUnitId);
    }

    public void RequestNativeAd(final String nodeId, final String adUnitId) {
    }

    public void RequestInterstitialAd(final String nodeId, final String adUnitId) {
        adClient = new UnifiedInterstitialImageAd(mActivity, adListener);
        adClient.CreateChannelAds(nodeId, adUnitId);
    }

    public void RequestNativeInterstitialAd(final String nodeId, final String adUnitId) {
        adClient = new NativeStreamAd(mActivity, adListener);
        adClient.CreateChannelAds(nodeId, adUnitId);
    }

    public void RequestRewardVideo(final String nodeId, final String adUnitId) {
        adClient = new UnifiedRewardVideoAd(mActivity, adListener);
        adClient.CreateChannelAds(nodeId, adUnitId);
    }

    public static boolean rateShowAds(String node) {
        // The node must be a non-negative decimal string. It is used directly as an index into
        // YK_Ads_Control_Rates, and parseInt throws on text that is not a number.
        int _nodeIndex = Integer.parseInt(node);
        if (Constants.canShowChannelAds) {
            if (Constants.YK_Ads_Control_Rates == null) {
                return false;
            }
            if (_nodeIndex >= Constants.YK_Ads_Control_Rates.length) {
                LogUtil.LogError("显示广告概率，没有该控制节点, _nodeIndex=" + _nodeIndex);
                return false;
            }
            // Each rate entry is read as a percentage. A non-numeric entry throws here.
            int rate = Integer.parseInt(Constants.YK_Ads_Control_Rates[_nodeIndex]);
            // 声明一个随机对象
            Random random = new Random();
            // 1. 生成随机数 ，这个随机数的范围在区间[0,100]之间
            // 2. 如果随机数在一个小于等于 rate的区间内 ，就应该显示广告
            // 3. 否则不显示广告
            int num = random.nextInt(101);
            LogUtil.LogError("节点 :" + _nodeIndex + "；随机数:" + num + "；后台配置节点数值:" + rate);
            // nextInt(101) is uniform over 0..100. With rate 30, num values 0 to 30 pass, which is
            // 31 of 101 (about 30.7%). With rate 100 or more, every draw passes. Without this
            // check a rate of 0 would still pass when num is 0.
            if (rate == 0) {
                return false;
            } else if (num <= rate) {
                LogUtil.LogError("显示广告");
                return true;
            } else {
                LogUtil.LogError("不显示广告");
                return false;
            }
        } else {
            LogUtil.LogError("不显示广告,Constants.canShowChannelAds=" + Constants.canShowChannelAds);
            return false;
        }

    }


}
