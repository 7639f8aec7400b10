/*
 * Robolectric tests of the launch path: SplashActivity and NativeSplashActivity with their consent
 * dialogs, permission requests and splash ads, and LogoActivity's health advice that leads on to
 * MainActivity. The consent flag in SharedInfoService, the application's preferences and
 * Robolectric's permission grants are shared state, which agreedAndGranted sets before launch in
 * many tests. Tests switch paths through the static Constants and the native countdown length, and
 * restore resets these after each test. The next screen is read from the activity's next started
 * intent; where the countdown runs outside the looper, leaves polls for it in real time.
 */
package com.wellavo.channelAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratec.wttdome.MainActivity;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.AdStandIn;
import com.wellavo.Events;
import com.wellavo.channelAds.Android.LogoActivity;
import com.wellavo.channelAds.Android.NativeSplashActivity;
import com.wellavo.channelAds.Android.SplashActivity;
import com.wellavo.constants.Constants;
import com.wellavo.expand.SharedInfoService;
import com.wellavo.expand.protocol.ProtocolDialog;
import com.wellavo.privacy.PrivacyDialog;
import com.wellavo.privacy.PrivacyDialogLandSpace;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The two splash screens, their consent, and the health advice.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restore() {
        // Fixed values rather than saved ones: after any test that changes one of these, it gets
        // these values back, and the native countdown returns to 8.
        Constants.gameType = "1";
        Constants.isHealth = "YES";
        Constants.GameID = "10001";
        NativeSplashActivity.setMaxTimeDown(8);
    }

    private static void idle() {
        // Runs tasks already due on the main looper; tasks with a delay wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Advances the looper clock by ms and runs what falls due, for delays that are posted on
        // the main looper.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private Intent launcher(Class<? extends Activity> type) {
        // A launcher intent aimed at the given class, like a launch from the home screen.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, type.getName());
    }

    private void agreedAndGranted() {
        // Stores consent and grants both permissions before launch, so tests using this start past
        // the consent and permission steps.
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static View dialogView() {
        // The decor view of the latest dialog, where Events.text looks for the dialog's buttons.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only later
        // starts. Null means nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void consentAgreedIsStoredAndAsksForPermissions() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher(SplashActivity.class)).setup().get();
        // A first launch without stored consent shows the portrait privacy dialog.
        assertEquals(PrivacyDialog.class, ShadowDialog.getLatestDialog().getClass());
        Events.text(dialogView(), "同意").performClick();
        assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        // Agreeing requests permissions with request code 1024, the code the permission tests
        // below answer.
        assertEquals(1024, shadowOf(splash).getLastRequestedPermission().requestCode);

        Robolectric.buildActivity(SplashActivity.class, launcher(SplashActivity.class)).setup();
        // A second launch after consent shows no new dialog, so the count of shown dialogs stays
        // at one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void consentDeclinedFinishesAndLandscapeUsesItsOwnDialog() {
        // gameType "0" selects the landscape dialog.
        Constants.gameType = "0";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher(SplashActivity.class)).setup().get();
        assertEquals(PrivacyDialogLandSpace.class, ShadowDialog.getLatestDialog().getClass());
        Events.text(dialogView(), "不同意").performClick();
        assertTrue(splash.isFinishing());
        // Declining finishes the splash and leaves consent unstored.
        assertFalse(SharedInfoService.getInstance(app).getIsAgreeProtocol());
    }

    @Test
    public void policyLinkOpensTheProtocolAndEachButtonClosesIt() {
        Robolectric.buildActivity(SplashActivity.class, launcher(SplashActivity.class)).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        for (String button : new String[]{"确定", "取消", "关闭"}) {
            // The link is looked up afresh each round. Its first ClickableSpan is invoked
            // directly, because performClick on the TextView does not reach a span.
            TextView text = Events.text(consent.getWindow().getDecorView(), "《隐私政策》");
            Spanned spanned = (Spanned) text.getText();
            spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
            Dialog protocol = ShadowDialog.getLatestDialog();
            assertEquals(ProtocolDialog.class, protocol.getClass());
            assertTrue(Events.text(protocol.getWindow().getDecorView(), "隐私政策").isShown());
            Events.text(protocol.getWindow().getDecorView(), button).performClick();
            // Each of the three buttons must close the protocol dialog.
            assertFalse(protocol.isShowing());
        }
    }

    @Test
    public void deniedPermissionsOpenTheAppSettingsOrTheNativeSplashGoesOn() {
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher(SplashActivity.class)).setup().get();
        // A denied permission on request 1024 opens this app's details page in the settings and
        // finishes the splash.
        splash.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.wellavo.vivo", settings.getDataString());
        assertTrue(splash.isFinishing());

        NativeSplashActivity nativeSplash = Robolectric.buildActivity(NativeSplashActivity.class, launcher(NativeSplashActivity.class)).setup().get();
        nativeSplash.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        // On the same denial, the native splash does not open the settings; it carries on to
        // LogoActivity.
        assertEquals(LogoActivity.class.getName(), nextStarted(nativeSplash));
    }

    @Test
    public void consentBeforeApi23LoadsTheAdsWithoutAskingForPermissions() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by the whole JVM, so it is restored in finally even
        // when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher(SplashActivity.class)).setup().get();
            Events.text(dialogView(), "同意").performClick();
            idle();
            // Below API 23, agreeing shows the splash ad at once, without any permission request.
            assertNull(shadowOf(splash).getLastRequestedPermission());
            assertTrue(Events.text(splash.getWindow().getDecorView(), "开屏广告").isShown());

            // Consent is cleared so that the native splash shows its dialog again.
            SharedInfoService.getInstance(app).setIsAgreeProtocl(false);
            ActivityController<NativeSplashActivity> nativeSplash = Robolectric.buildActivity(NativeSplashActivity.class, launcher(NativeSplashActivity.class)).setup();
            Events.text(dialogView(), "同意").performClick();
            idle();
            assertNull(shadowOf(nativeSplash.get()).getLastRequestedPermission());
            assertTrue(view(nativeSplash.get(), "adwebViewContainer").isShown());
            nativeSplash.pause().stop().destroy();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void splashAdLeavesForTheHealthScreenOnlyWhileResumed() {
        agreedAndGranted();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher(SplashActivity.class)).setup();
        idle();
        // While paused, the splash must not leave, even after playback time has passed.
        controller.pause();
        idleFor(AdStandIn.PLAY_MS);
        assertNull(nextStarted(controller.get()));
        controller.resume();
        // Resuming leaves for LogoActivity at once and finishes the splash.
        assertEquals(LogoActivity.class.getName(), nextStarted(controller.get()));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void noSplashAdGoesStraightToMainWithTheGameCenterExtras() {
        agreedAndGranted();
        Constants.isHealth = "no";
        AdStandIn.failNextLoad();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher(SplashActivity.class)).create();
        // The game-center extra arrives through a new intent, delivered between create and start.
        controller.newIntent(new Intent().putExtra("fromPackage", "com.vivo.game"));
        controller.start().resume();
        // With the load failing and isHealth set to "no", the splash goes straight to
        // MainActivity.
        idle();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra is passed on to MainActivity, and the launch is recorded as "yes" in the
        // open_from_gamecenter preferences.
        assertEquals("com.vivo.game", next.getStringExtra("fromPackage"));
        assertEquals("yes", app.getSharedPreferences("open_from_gamecenter", Context.MODE_PRIVATE).getString("gamecenter", ""));
    }

    @Test
    public void gameCenterLaunchIsRecordedAndBackIsConsumed() {
        agreedAndGranted();
        Intent launch = launcher(SplashActivity.class).putExtra("fromPackage", "com.vivo.game");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals("yes", app.getSharedPreferences("open_from_gamecenter", Context.MODE_PRIVATE).getString("gamecenter", ""));
        // A launch carrying the extra is recorded in the same preference and also shows a toast.
        assertTrue(ShadowToast.showedToast("特权启动"));
        // Back is consumed on the splash, and needStatistics returns the opposite of its argument
        // in both cases.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.needStatistics(false));
        assertFalse(splash.needStatistics(true));
    }

    @Test
    public void healthAdviceShowsThenOpensMain() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertTrue(Events.text(logo.getWindow().getDecorView(), "健康游戏忠告").isShown());
        idleFor(1000);
        // Nothing starts after one second; after two, MainActivity starts and the advice screen
        // finishes.
        assertNull(nextStarted(logo));
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), nextStarted(logo));
        assertTrue(logo.isFinishing());
    }

    private NativeSplashActivity nativeSplash(List<NativeResponse> ads) {
        agreedAndGranted();
        // Queues the ads for the next native load before launch; a null list is passed on as it
        // is.
        AdStandIn.nextNativeAds(ads);
        NativeSplashActivity splash = Robolectric.buildActivity(NativeSplashActivity.class, launcher(NativeSplashActivity.class)).setup().get();
        idle();
        return splash;
    }

    private static View view(Activity activity, String id) {
        // Ids are resolved by name at run time through getIdentifier.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** The countdown runs on a timer thread in real time: waits for the screen to be left. */
    private static String leaves(Activity activity, long ms) throws InterruptedException {
        // Polls every 50 ms of real time, idling each time so that work the timer posts to the
        // main looper runs, until something starts or ms has passed.
        for (long waited = 0; waited < ms; waited += 50) {
            idle();
            String next = nextStarted(activity);
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void nativeSplashConsentAgreedLoadsTheAd() throws InterruptedException {
        // A one-second countdown keeps the real-time wait below short.
        NativeSplashActivity.setMaxTimeDown(1);
        NativeSplashActivity splash = Robolectric.buildActivity(NativeSplashActivity.class, launcher(NativeSplashActivity.class)).setup().get();
        // Permissions are granted after launch but before agreeing, so agreeing goes straight to
        // the ad.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Events.text(dialogView(), "同意").performClick();
        idle();
        assertTrue(view(splash, "adwebViewContainer").isShown());
        assertEquals(LogoActivity.class.getName(), leaves(splash, 5000));
    }

    @Test
    public void nativeSplashConsentDeclinedFinishes() {
        NativeSplashActivity splash = Robolectric.buildActivity(NativeSplashActivity.class, launcher(NativeSplashActivity.class)).setup().get();
        Events.text(dialogView(), "不同意").performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
    }

    @Test
    public void webAdShowsItsImageAndTheCountdownLeavesOnce() throws InterruptedException {
        // With a two-second countdown the label starts at "2s" and reads "1s" when the screen is
        // left for LogoActivity.
        NativeSplashActivity.setMaxTimeDown(2);
        NativeSplashActivity splash = nativeSplash(Collections.singletonList(new NativeResponse(2, 1, 0, AdStandIn.localImage(app))));
        assertTrue(view(splash, "adwebViewContainer").isShown());
        assertFalse(view(splash, "app_layout_splash").isShown());
        assertEquals("2s", ((TextView) view(splash, "timeTv")).getText().toString());
        assertEquals(LogoActivity.class.getName(), leaves(splash, 5000));
        assertEquals("1s", ((TextView) view(splash, "timeTv")).getText().toString());
        // Nothing more starts in the next 1.5 seconds, so the countdown leaves only once.
        assertNull(leaves(splash, 1500));

        NativeSplashActivity again = nativeSplash(Collections.singletonList(new NativeResponse(2, 1, 0, AdStandIn.localImage(app))));
        // A second splash does not leave within its first second but does within the following
        // three, so the countdown starts again for each activity.
        assertNull(leaves(again, 1000));
        assertEquals(LogoActivity.class.getName(), leaves(again, 3000));
    }

    @Test
    public void appAdShowsItsAppInfoAndTheInstallImageOfItsStatus() {
        String image = AdStandIn.localImage(app);
        // Each expected drawable name pairs with the status at the same index in statuses; for
        // example, status 1 expects the detail button image.
        String[] expected = {"install_bn_normal_bg_img", "vivo_module_biz_ui_interstitial_detail_bn_normal",
                "vivo_module_biz_ui_interstitial_detail_bn_normal"};
        int[] statuses = {0, 1, 5};
        for (int i = 0; i < statuses.length; i++) {
            NativeSplashActivity splash = nativeSplash(Collections.singletonList(new NativeResponse(2, 2, statuses[i], image)));
            assertTrue(view(splash, "app_layout_splash").isShown());
            assertEquals("替身广告", ((TextView) view(splash, "app_title_view")).getText().toString());
            assertTrue(view(splash, "app_desc_view").isShown());
            ImageView install = (ImageView) view(splash, "install_btn");
            assertEquals(splash.getResources().getIdentifier(expected[i], "drawable", splash.getPackageName()),
                    shadowOf(install.getDrawable()).getCreatedFromResId());
            // Each splash is closed before the next round begins.
            view(splash, "close_iv").performClick();
        }
        NativeSplashActivity fallback = nativeSplash(Collections.singletonList(new NativeResponse(2, 2, 0, "")));
        // This ad shows the fallback title and hides the description.
        assertEquals("广告联盟", ((TextView) view(fallback, "app_title_view")).getText().toString());
        assertFalse(view(fallback, "app_desc_view").isShown());
        view(fallback, "close_iv").performClick();
    }

    @Test
    public void closeButtonLeavesOnceAndTheBackgroundIsBound() throws InterruptedException {
        Constants.isHealth = "NO";
        NativeSplashActivity.setMaxTimeDown(1);
        // With isHealth set to "NO", closing leads straight to MainActivity. The container's
        // parent is clicked first and must start nothing, otherwise that start would be the one
        // read below.
        NativeSplashActivity splash = nativeSplash(null);
        ((View) view(splash, "native_ad_container").getParent()).performClick();
        view(splash, "close_iv").performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        // No second start may follow within 2.5 seconds while the one-second countdown runs.
        assertNull(leaves(splash, 2500));
    }

    @Test
    public void noNativeAdOrAnEmptyListGoesOnOnce() throws InterruptedException {
        NativeSplashActivity.setMaxTimeDown(1);
        AdStandIn.failNextLoad();
        NativeSplashActivity failed = nativeSplash(null);
        // A failed load leaves at once for LogoActivity, and the countdown must not leave a second
        // time.
        assertEquals(LogoActivity.class.getName(), nextStarted(failed));
        assertNull(leaves(failed, 2500));

        NativeSplashActivity.setMaxTimeDown(1);
        // An empty list must behave the same as a failed load.
        NativeSplashActivity empty = nativeSplash(Collections.<NativeResponse>emptyList());
        assertEquals(LogoActivity.class.getName(), nextStarted(empty));
        assertNull(leaves(empty, 2500));
    }

    @Test
    public void gameTenThousandSixtyEightShowsLoadingToastsUntilTheSplashIsGone() throws InterruptedException {
        Constants.isHealth = "NO";
        // Game id 10068 with no health screen and a failing load shows a loading toast.
        Constants.GameID = "10068";
        AdStandIn.failNextLoad();
        agreedAndGranted();
        ActivityController<NativeSplashActivity> controller = Robolectric.buildActivity(NativeSplashActivity.class, launcher(NativeSplashActivity.class)).setup();
        idle();
        assertTrue(ShadowToast.showedToast("加载中..."));
        // The activity is torn down and four real seconds pass. The toast count stays at one, so
        // no more loading toasts follow the teardown.
        controller.pause().stop().destroy();
        Thread.sleep(4000);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
