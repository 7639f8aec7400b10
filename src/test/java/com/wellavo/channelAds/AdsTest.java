/*
 * Robolectric tests that drive each ad slot in three ways: through ChannelAdsClient, through
 * MainActivity's static ShowAd and HideAd and its buttons, and through the Banner, UnifiedBanner
 * and RewardBasedVideo classes directly. Each test starts from a fresh plain Activity whose
 * content frame receives the ad views, and listener callbacks are collected in events.seen so
 * their order can be compared. Ad work is posted to the main looper, so each call is followed by
 * idle, and play advances the looper clock far enough for playback to finish. Tests that change
 * the shared static Constants rely on restore to put them back.
 */
package com.wellavo.channelAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalratec.wttdome.MainActivity;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.AdStandIn;
import com.wellavo.Events;
import com.wellavo.channelAds.Android.Banner;
import com.wellavo.channelAds.Android.RewardBasedVideo;
import com.wellavo.channelAds.Android.UnifiedBanner;
import com.wellavo.constants.Constants;
import com.wellavo.vivo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The ad slots, as MainActivity and ChannelAdsClient drive them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Read when JUnit builds the instance for a test, so these hold the values from before the
     * test and restore can write them back into the static fields.
     */
    private final String adManager = Constants.AdManager;
    private final String[] rates = Constants.YK_Ads_Control_Rates;
    /**
     * JUnit creates a new instance for every test method, so events.seen starts empty in each
     * test.
     */
    private final Events events = new Events();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its content frame is
        // attached and shown before ads add views to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void restore() {
        Constants.AdManager = adManager;
        Constants.YK_Ads_Control_Rates = rates;
        // This is set back to true, not to a saved value, after the one test that turns the switch
        // off.
        Constants.canShowChannelAds = true;
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock, so delayed work
        // stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play() {
        // Moves the looper clock forward by AdStandIn.PLAY_MS and runs whatever falls due; rewards
        // and splash removal depend on this.
        ShadowLooper.idleMainLooper(AdStandIn.PLAY_MS, TimeUnit.MILLISECONDS);
    }

    private ChannelAdsClient client(String node) {
        // Creates the client, creates the ad for the node and idles, so the creation callbacks are
        // already in events.seen when the client is returned.
        ChannelAdsClient client = new ChannelAdsClient(activity, events.listener(IChannelAdsListener.class));
        client.CreateChannelAds(node);
        idle();
        return client;
    }

    /** The view added last over the content. */
    private static View top(ViewGroup root) {
        // addView appends to the end of the child list, so the last child is the newest overlay.
        // An empty root gives index -1, and getChildAt returns null for it.
        return root.getChildAt(root.getChildCount() - 1);
    }

    private void tapOverlay(String words) {
        // Idles afterwards so that work posted by the click, such as a reload after closing, has
        // run before the caller checks events.
        Events.text(content, words).performClick();
        idle();
    }

    private boolean logged(String words) {
        // Matches the words as a substring of every captured log message, so callers clear
        // ShadowLog first to see only the messages that follow.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(words)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainActivityButtonsShowTheirAds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup root = main.findViewById(android.R.id.content);
        idle();
        MainActivity.HideAd("1");
        idle();
        main.findViewById(com.sjcfzz.cy.vivo.R.id.banner).performClick();
        idle();
        assertTrue(Events.text(root, "Banner 广告").isShown());

        main.findViewById(com.sjcfzz.cy.vivo.R.id.interstitial).performClick();
        idle();
        Events.text(root, "插屏广告").performClick();
        idle();

        // Logs are cleared so the reward and close checks below see only the video's messages.
        ShadowLog.clear();
        main.findViewById(com.sjcfzz.cy.vivo.R.id.video).performClick();
        idle();
        play();
        assertTrue(logged(" onAdRewarded"));
        Events.text(root, "激励视频（点击关闭）").performClick();
        idle();
        assertTrue(logged(" onAdClosed"));
        // After the close tap, the closing text must be gone from the view tree, not merely
        // hidden.
        assertNull(Events.text(root, "点击关闭"));

        main.findViewById(com.sjcfzz.cy.vivo.R.id.onexit).performClick();
        idle();
        // The exit button opens a native interstitial, found as the newest child of the content
        // frame.
        assertTrue(top(root).findViewById(R.id.native_inter_ad_container).isShown());
    }

    @Test
    public void showAndHideReachEveryNodeAndOnlyLogOthers() {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Every node from 1 to 15 must be accepted by both ShowAd and HideAd. Each call is idled
        // so its posted work runs before the next node.
        for (int node = 1; node <= 15; node++) {
            assertTrue(MainActivity.ShowAd(String.valueOf(node)));
            idle();
            assertTrue(MainActivity.HideAd(String.valueOf(node)));
            idle();
        }
        ShadowLog.clear();
        // 16 and 0 lie just outside that range, and each is checked only through its logged error
        // message.
        MainActivity.ShowAd("16");
        MainActivity.HideAd("0");
        assertTrue(logged("展示广告节点错误"));
        assertTrue(logged("隐藏广告节点错误"));
    }

    @Test
    public void bannerShowsOnTheContentHidesAndIsDestroyed() {
        ChannelAdsClient banner = client("1");
        // Creating a banner both loads and opens it, in that order, with no other callback.
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpening"), events.seen);
        assertTrue(banner.IsLoaded());
        View view = Events.text(content, "Banner 广告");
        assertTrue(view.isShown());
        banner.HideChannelAds();
        idle();
        // Hiding keeps the view in the tree but not shown, so the same reference is checked;
        // destroying it below removes it from the tree.
        assertFalse(view.isShown());
        banner.ShowChannelAds();
        idle();
        assertTrue(Events.text(content, "Banner 广告").isShown());
        banner.DestroyChannelAds();
        idle();
        assertNull(Events.text(content, "Banner 广告"));
    }

    @Test
    public void destroyedBannerCancelsItsTimedReload() throws InterruptedException {
        UnifiedBanner banner = new UnifiedBanner(activity, events.listener(IChannelAdsListener.class));
        banner.CreateChannelAds("1", "banner01");
        idle();
        // The timed reload is started before destroying, so the test checks that destroying also
        // stops it.
        banner.BannerTimeTask();
        banner.DestroyChannelAds();
        idle();
        // The wait is in real time, not on the looper clock. Idling afterwards runs whatever was
        // posted meanwhile, and no banner may have come back.
        Thread.sleep(30500);
        idle();
        assertNull(Events.text(content, "Banner 广告"));
    }

    @Test
    public void interstitialsShowOnlyWhenLoadedAndReloadOnClose() {
        // Nodes 2 and 5 both hold interstitials; only node 5 also reports onAdStarted.
        for (String node : new String[]{"2", "5"}) {
            events.seen.clear();
            ChannelAdsClient interstitial = client(node);
            assertEquals(Collections.singletonList("onAdLoaded"), events.seen);
            interstitial.ShowChannelAds();
            idle();
            // Showing uses up the loaded ad, so IsLoaded stays false until the close tap starts a
            // new load.
            assertFalse(interstitial.IsLoaded());
            tapOverlay("插屏");
            assertTrue(events.seen.contains("onAdOpening"));
            assertEquals(node.equals("5"), events.seen.contains("onAdStarted"));
            // The last two callbacks must be the close followed by the reload's onAdLoaded.
            assertEquals(Arrays.asList("onAdClosed", "onAdLoaded"), events.seen.subList(events.seen.size() - 2, events.seen.size()));
            assertTrue(interstitial.IsLoaded());
        }
    }

    @Test
    public void adThatIsNotReadyToastsAndLoadsAgain() {
        // The next load is made to fail, so node 3 starts unloaded and its first callback is a
        // load failure.
        AdStandIn.failNextLoad();
        ChannelAdsClient video = client("3");
        assertTrue(events.seen.get(0).startsWith("onAdFailedToLoad"));
        video.ShowChannelAds();
        idle();
        // Showing an unloaded ad shows a toast instead and starts a load; that load succeeds, so
        // the ad is loaded afterwards.
        assertTrue(ShadowToast.showedToast("广告暂未准备好，请稍后再试."));
        assertTrue(video.IsLoaded());
    }

    @Test
    public void rewardVideoRewardsItsNodeOnCompletionAndReloadsOnClose() {
        ChannelAdsClient video = client("3");
        video.ShowChannelAds();
        idle();
        // The node-3 reward is reported only after playback time has passed, not when the video
        // opens.
        assertFalse(events.seen.contains("onAdRewarded:3"));
        play();
        assertTrue(events.seen.contains("onAdRewarded:3"));
        tapOverlay("激励视频");
        assertEquals(Arrays.asList("onAdClosed", "onAdLoaded"), events.seen.subList(events.seen.size() - 2, events.seen.size()));

        events.seen.clear();
        video.ShowChannelAds();
        idle();
        // In the second round the video is closed before playback ends, so play() afterwards must
        // not give a reward.
        tapOverlay("激励视频");
        play();
        assertFalse(events.seen.contains("onAdRewarded:3"));
    }

    /**
     * Queues one ad for the next native load, shows it on node 4, checks that it is visible, and
     * returns the ad container inside the newest overlay.
     */
    private ViewGroup showNative(NativeResponse ad) {
        AdStandIn.nextNativeAds(Collections.singletonList(ad));
        ChannelAdsClient nativeAd = client("4");
        nativeAd.ShowChannelAds();
        idle();
        View container = top(content).findViewById(R.id.native_inter_ad_container);
        assertTrue(container.isShown());
        return (ViewGroup) container;
    }

    @Test
    public void nativeInterstitialBuildsTheViewOfItsMaterialMode() {
        String image = AdStandIn.localImage(activity);
        // Each pair is the first NativeResponse constructor argument and the view id that must
        // appear for it; for example, 4 must produce R.id.nvv_video.
        int[][] modes = {{-1, R.id.tv_desc}, {1, R.id.ll_multi_image}, {2, R.id.ll_app_info}, {4, R.id.nvv_video}, {3, R.id.iv_image}};
        for (int[] mode : modes) {
            ViewGroup container = showNative(new NativeResponse(mode[0], 2, 0, image, image, image));
            // Exactly one layout is inflated into the container for each ad.
            assertEquals(1, container.getChildCount());
            assertNotNull("mode " + mode[0], container.findViewById(mode[1]));
            if (mode[0] == 3) {
                // Mode 3 shows the image without the app information block.
                assertNull(container.findViewById(R.id.ll_app_info));
            }
            assertEquals("广告", ((android.widget.TextView) container.findViewById(R.id.tv_ad_mark_text)).getText().toString());
        }
        assertNotNull(showNative(new NativeResponse(-1, 2, 0, "")).findViewById(R.id.tv_desc));
        // Six ads have been shown, yet only one content child may hold an ad container, so each
        // native show replaces the previous overlay.
        int overlays = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            overlays += content.getChildAt(i).findViewById(R.id.native_inter_ad_container) == null ? 0 : 1;
        }
        assertEquals(1, overlays);
    }

    @Test
    public void nativeInstallButtonFollowsAdTypeAndAppStatus() {
        String image = AdStandIn.localImage(activity);
        // With 1 as the second argument the app information block is hidden. With 8 the install
        // button is hidden, while 2 in the loop below keeps it.
        assertFalse(showNative(new NativeResponse(2, 1, 0, image)).findViewById(R.id.ll_app_info).isShown());
        assertFalse(showNative(new NativeResponse(2, 8, 0, image)).findViewById(R.id.btn_install).isShown());
        // Each pair maps the third constructor argument to the drawable the install button must be
        // created from; for example, 1 gives R.drawable.bg_open_btn.
        int[][] statuses = {{0, R.drawable.bg_install_btn}, {1, R.drawable.bg_open_btn}, {7, R.drawable.bg_detail_btn}};
        for (int[] status : statuses) {
            Button install = showNative(new NativeResponse(2, 2, status[0], image)).findViewById(R.id.btn_install);
            assertEquals(status[1], shadowOf(install.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void nativeCloseButtonRemovesTheOverlayAndReportsClosed() {
        ViewGroup container = showNative(new NativeResponse(2, 2, 0, AdStandIn.localImage(activity)));
        // Clicking the inflated ad layout must report onAdClick.
        container.getChildAt(0).performClick();
        assertTrue(events.seen.contains("onAdClick"));
        // The overlay is the container's direct parent, and it holds the close button.
        View overlay = (View) container.getParent();
        overlay.findViewById(R.id.closebutton).performClick();
        idle();
        assertNull(overlay.getParent());
        // The close must be reported exactly once.
        assertEquals(1, Collections.frequency(events.seen, "onAdClosed"));
    }

    @Test
    public void delayedNativeShowWaitsOffTheMainThread() throws InterruptedException {
        ChannelAdsClient nativeAd = client("4");
        long start = System.currentTimeMillis();
        // The call returns within half a second, so the one-second delay does not block the
        // calling thread.
        nativeAd.ShowChannelAds(1000L);
        assertTrue(System.currentTimeMillis() - start < 500);
        // After real time passes, idle runs the show that was posted back to the main thread.
        Thread.sleep(1500);
        idle();
        assertTrue(top(content).findViewById(R.id.native_inter_ad_container).isShown());
    }

    @Test
    public void nativeAdsThatDoNotComeReportFailure() {
        AdStandIn.nextNativeAds(Collections.<NativeResponse>emptyList());
        ChannelAdsClient nativeAd = client("4");
        nativeAd.ShowChannelAds();
        idle();
        AdStandIn.failNextLoad();
        nativeAd.ShowChannelAds();
        idle();
        // An empty list and a failed load each report their own failure message, and nothing else
        // is reported in between.
        assertEquals(Arrays.asList("onAdFailedToLoad:native NOADReturn", "onAdFailedToLoad:native onNoAD Code:402--Msg:no native ad"), events.seen);
    }

    @Test
    public void nativeExpressShowsInItsOverlayAndCloseRemovesIt() {
        ChannelAdsClient express = client("6");
        express.ShowChannelAds();
        idle();
        assertTrue(Events.text(content, "原生模板广告").isShown());
        // The close button removes the whole template overlay, including its container, and
        // reports one close.
        content.findViewById(R.id.closeNativebtn).performClick();
        idle();
        assertNull(Events.text(content, "原生模板广告"));
        assertNull(content.findViewById(R.id.fl_container));
        assertEquals(Collections.singletonList("onAdClosed"), events.seen);
        // Destroying a newly created node-6 client reports a further close even though it never
        // showed anything.
        client("6").DestroyChannelAds();
        idle();
        assertEquals(Arrays.asList("onAdClosed", "onAdClosed"), events.seen);
    }

    @Test
    public void floatIconLoadsOnCreateAndShowsOnlyAfterALoad() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup root = main.findViewById(android.R.id.content);
        idle();
        // Nodes 7 and 15 both show the icon through MainActivity, and hiding removes it from the
        // tree.
        for (String node : new String[]{"7", "15"}) {
            MainActivity.ShowAd(node);
            idle();
            assertTrue(Events.text(root, "图标").isShown());
            MainActivity.HideAd(node);
            idle();
            assertNull(Events.text(root, "图标"));
        }
        // After a failed load the icon is never shown.
        AdStandIn.failNextLoad();
        client("7").ShowChannelAds();
        idle();
        assertNull(Events.text(content, "图标"));

        ChannelAdsClient icon = client("7");
        icon.ShowChannelAds();
        idle();
        // The sequence is show, load, show again and hide; after the hide the icon must be gone.
        icon.LoadChannelAds();
        idle();
        icon.ShowChannelAds();
        idle();
        icon.HideChannelAds();
        idle();
        assertNull(Events.text(content, "图标"));
    }

    @Test
    public void typesFourAndNineCreateNothingAndUnknownTypesFail() {
        // Nodes 8 and 9 give a client with nothing loaded, an empty adapter name and no callbacks.
        for (String node : new String[]{"8", "9"}) {
            ChannelAdsClient none = client(node);
            assertFalse(none.IsLoaded());
            assertEquals("", none.MediationAdapterClassName());
        }
        assertTrue(events.seen.isEmpty());
        // An AdManager value with an unrecognised type identifier makes node 1 fail at creation
        // with the message below.
        Constants.AdManager = "x,42-unit";
        client("1");
        assertEquals(Collections.singletonList("onAdFailedToLoad:无法创建广告: 未知广告类型标识参数:1"), events.seen);
    }

    @Test
    public void rateControlFollowsTheTableAndTheSwitch() {
        // With this table node 1 is allowed and nodes 2 and 3 are refused. Turning the global
        // switch off refuses node 1 as well.
        Constants.YK_Ads_Control_Rates = new String[]{"0", "100", "0"};
        assertTrue(ChannelAdsClient.rateShowAds("1"));
        assertFalse(ChannelAdsClient.rateShowAds("2"));
        assertFalse(ChannelAdsClient.rateShowAds("3"));
        Constants.canShowChannelAds = false;
        assertFalse(ChannelAdsClient.rateShowAds("1"));
    }

    @Test
    public void refusedRateLeavesTheAdUnshown() {
        ChannelAdsClient video = client("3");
        // All zeros refuse the video, so showing does nothing and the loaded ad is kept.
        Constants.YK_Ads_Control_Rates = new String[]{"0", "0", "0", "0"};
        video.ShowChannelAds();
        idle();
        assertNull(Events.text(content, "激励视频"));
        assertTrue(video.IsLoaded());
    }

    @Test
    public void hotSplashCoversMainActivityWhenItComesBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // A full background and foreground cycle of MainActivity puts the splash ad over its
        // content, and it is removed once playback time has passed.
        controller.pause().stop().restart().start().resume();
        idle();
        ViewGroup root = controller.get().findViewById(android.R.id.content);
        assertTrue(Events.text(root, "开屏广告").isShown());
        play();
        assertNull(Events.text(root, "开屏广告"));
    }

    @Test
    public void olderBannerAndRewardVideoServeDirectCallers() {
        Banner banner = new Banner(activity, events.listener(IChannelAdsListener.class));
        banner.CreateChannelAds("1", "banner01");
        idle();
        assertTrue(Events.text(content, "Banner 广告").isShown());
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpening"), events.seen);

        events.seen.clear();
        RewardBasedVideo video = new RewardBasedVideo(activity, events.listener(IChannelAdsListener.class));
        video.CreateChannelAds("3", "video01");
        idle();
        Events other = new Events();
        // A second video on node 11 with its own Events receives only its own onAdLoaded, so one
        // instance's callbacks do not reach another instance's listener.
        new RewardBasedVideo(activity, other.listener(IChannelAdsListener.class)).CreateChannelAds("11", "video02");
        idle();
        video.ShowChannelAds();
        idle();
        play();
        tapOverlay("激励视频");
        List<String> expected = Arrays.asList("onAdLoaded", "onAdStarted", "onAdRewarded:Success", "onVideoCloseAfterComplete", "onAdLoaded");
        // The first video's final five callbacks, from its load through the reward to the reload
        // after closing, must appear in this order.
        assertEquals(expected, events.seen.subList(events.seen.size() - 5, events.seen.size()));
        assertEquals(Collections.singletonList("onAdLoaded"), other.seen);
    }
}
