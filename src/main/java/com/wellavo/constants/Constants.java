package com.wellavo.constants;

import android.widget.RelativeLayout;

import java.util.HashMap;

/**
 * The channel's settings for this game.
 */
public class Constants {
    public static String TAG = "YKSDK";
    public static boolean isDebug = false;
    public static String GameID = "10001";
    // "0" 横屏, anything else 竖屏
    public static String gameType = "1";
    // "NO" skips the health advice screen
    public static String isHealth = "YES";
    /**
     * Class that LogoActivity opens next, looked up by name in this app.
     */
    public static String NativeAdsActivityBackToMainActivity = "com.dalratec.wttdome.MainActivity";

    public static String VIVO_SPLASH_ID = "splash0001";
    public static String VIVO_NATIVE_SPLASH_AD = "nativesplash0001";
    public static String jinkeKaiGuangKey = "jinke";

    // TOP, BOTTOM, or anything else for centred
    public static String banner_position_value = "BOTTOM";
    /**
     * Must match banner_position_value by hand; nothing here derives one from the other.
     */
    public static int banner_position = RelativeLayout.ALIGN_PARENT_BOTTOM;

    /**
     * Rates and AdManager fields both run from index 0 to 15. Node 0 has rate 0 and no ad.
     */
    public static boolean canShowChannelAds = true;
    // One rate (0..100) per node; index = node number
    public static String[] YK_Ads_Control_Rates = {"0", "100", "100", "100", "100", "100", "100", "100", "100",
            "100", "100", "100", "100", "100", "100", "100"};
    // The first field is skipped; then "type-adUnitId" for nodes 1..15. Types: 1 banner,
    // 2 interstitial image, 3 reward video, 4 none, 5 native interstitial, 6 interstitial video,
    // 7 native express, 8 float icon, 9 none.
    public static String AdManager = "vivo,1-banner01,2-inter01,3-video01,5-native01,6-intervideo01,7-express01,"
            + "8-icon01,4-none,9-none,2-inter02,3-video02,5-native02,6-intervideo02,7-express02,8-icon02";
    /**
     * Example: in AdManager, field 1 "1-banner01" gives node 1 a banner with unit banner01, and
     * field 8 "4-none" gives node 8 no ad.
     */
    public static HashMap<String, String> adsManagerHashMap = new HashMap<String, String>();
}
