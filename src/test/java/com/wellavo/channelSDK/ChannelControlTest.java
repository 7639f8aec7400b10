/*
 * Drives ChannelControl under Robolectric and checks its effects through toasts, log lines, the
 * pay-request preference, dialogs and the listener calls that Events records. The tests expect
 * VivoUnionSDK's answers to reach ChannelControl as tasks on the main looper, so after each action
 * a test calls idle() before it asserts on the outcome. VivoUnionSDK's answer hooks and a_2's
 * control number are static and outlive a test, so restore() puts them back after every test. Most
 * tests start from signedIn(), a control whose sign-in at creation has already been answered.
 */
package com.wellavo.channelSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.dalratec.wttdome.MainActivity;
import com.tjyr.bwjy.vivo.a_2;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.wellavo.Events;
import com.wellavo.bean.OrderBean;
import com.wellavo.bean.RoleInfoBean;
import com.wellavo.channelSDK.Android.ChannelControl;
import com.wellavo.channelSDK.Android.ProductInfo;
import com.wellavo.channelSDK.Common.IChannelControlListener;
import com.wellavo.expand.protocol.ProtocolDialog;
import com.wellavo.util.VivoSign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;

/**
 * Sign-in, purchase, missed orders, products, exit, volume and dialogs, through
 * ChannelControl as MainActivity creates it, with the union SDK stand-in behind.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelControlTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so seen starts empty in every test;
     * the tests compare it with entries shaped as callback:argument.
     */
    private final Events events = new Events();
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs and content
        // views can attach to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restore() {
        // Puts back the hook values that tests which set none rely on, so a test's own answer
        // never leaks into the next one.
        VivoUnionSDK.answerPayments(-1);
        VivoUnionSDK.answerRealName(5);
        // Clears the control number, so a_2.c() is false again for the next test.
        a_2.set(null);
    }

    /**
     * Runs every task already due on the main looper; delayed posts stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Without the idle the sign-in is still unanswered: payTypePurchasesNeedASignIn builds a
     * control the same way but skips it, and then payAfterLogin is refused.
     */
    private ChannelControl signedIn() {
        ChannelControl control = new ChannelControl(activity, events.listener(IChannelControlListener.class));
        idle();
        return control;
    }

    /**
     * Matches a substring of any log message, under any tag, that Robolectric has captured so far
     * in the test.
     */
    private static boolean logged(String words) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(words)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tests treat a non-null value as an order still in flight and null as none.
     */
    private String cachedRequest() {
        return activity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE).getString("pay_success_request_id", null);
    }

    @Test
    public void signInAtCreationFillsRealNameReportsTheRoleAndTips() {
        ChannelControl control = signedIn();
        assertTrue(control.isLogin);
        // ShadowToast.showedToast searches every toast shown during the test, not only the latest,
        // so both toasts can be checked here.
        assertTrue(ShadowToast.showedToast("非vivo手机不支持"));
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(logged("role reported: 角色ID"));
        assertTrue(logged("vivo mUid:vivo_"));
    }

    @Test
    public void eachRealNameStatusHasItsToast() {
        String[] toasts = {"用户已实名制", "实名制成功", "实名制失败", "实名状态未知", "apk版本不支持，请去应用商店更新vivo服务安全插件"};
        // The status is the index into toasts: answerRealName(2), for example, must lead to the
        // third toast; each round builds a fresh control so that its sign-in asks again.
        for (int status = 0; status < toasts.length; status++) {
            VivoUnionSDK.answerRealName(status);
            signedIn();
            assertTrue(toasts[status], ShadowToast.showedToast(toasts[status]));
        }
    }

    @Test
    public void cancelledSignInAndLogoutClearTheLogin() {
        // Only the next sign-in is cancelled, so the second control below signs in normally.
        VivoUnionSDK.cancelNextLogin();
        assertFalse(signedIn().isLogin);
        ChannelControl control = signedIn();
        VivoUnionSDK.logout();
        idle();
        assertFalse(control.isLogin);
        control.loginVivo();
        idle();
        assertTrue(control.isLogin);
        // A fresh loginVivo after a logout must not be taken for a duplicate sign-in.
        assertFalse(ShadowToast.showedToast("已登录成功，禁止重复登录"));
    }

    @Test
    public void purchaseByIdGoesOutAndTheUnpaidAnswerFailsIt() {
        ChannelControl control = signedIn();
        control.InitiatePurchase("001");
        // The request id is written before the answer comes back, since the looper has not idled
        // yet.
        assertTrue(cachedRequest() != null);
        idle();
        assertTrue(ShadowToast.showedToast("取消支付"));
        // The failure carries its message and the product id after the last colon.
        assertEquals(Collections.singletonList("onPurchaseFailed:支付失败，未知错误:001"), events.seen);
        assertNull(cachedRequest());
    }

    @Test
    public void unknownIdOrNoInitialisedProductsBuyNothing() {
        ChannelControl control = signedIn();
        control.InitiatePurchase("999");
        // With Isinit false even the known id 001 is refused.
        control.Isinit = false;
        control.InitiatePurchase("001");
        idle();
        assertNull(cachedRequest());
        assertTrue(events.seen.isEmpty());
        assertTrue(logged("不存在指定ID:999"));
    }

    @Test
    public void paidOrderSucceedsAndIsCompletedWhenDelivered() {
        VivoUnionSDK.answerPayments(0);
        ChannelControl control = signedIn();
        control.InitiatePurchase(control.ConstructProductInfo("002", "金币", "一袋金币", "600"));
        idle();
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertEquals(Collections.singletonList("onPurchaseSuccess:002"), events.seen);
        assertTrue(cachedRequest() != null);
        // The cache stays until the game confirms delivery; once it is cleared, checkPay finds
        // nothing and no second event follows.
        control.sendPurchaseSuccess();
        assertNull(cachedRequest());
        control.checkPay();
        idle();
        assertEquals(1, events.seen.size());
    }

    @Test
    public void unknownAndFailedPayResultsTipAndKeepOrClearTheCache() {
        VivoUnionSDK.answerPayments(-100);
        ChannelControl control = signedIn();
        control.InitiatePurchase("001");
        idle();
        assertTrue(ShadowToast.showedToast("未知状态，请查询订单"));
        // An unknown result keeps the request id so it can be checked later; a failed one clears
        // it, and neither reaches the listener.
        assertTrue(cachedRequest() != null);
        VivoUnionSDK.answerPayments(-3);
        control.InitiatePurchase("001");
        idle();
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertNull(cachedRequest());
        assertTrue(events.seen.isEmpty());
    }

    @Test
    public void payTypePurchasesNeedASignIn() {
        ChannelControl control = new ChannelControl(activity, events.listener(IChannelControlListener.class));
        control.payAfterLogin(1, "金币", "一袋金币", "600", "002");
        idle();
        assertTrue(ShadowToast.showedToast("支付失败，请先登录"));
        assertTrue(events.seen.isEmpty());
        // The idle above let the sign-in answer arrive, so this call and payWithoutLogin both go
        // out, and each ends in the same failure as the purchase by id.
        control.payAfterLogin(1, "金币", "一袋金币", "600", "002");
        control.payWithoutLogin(2, "金币", "一袋金币", "600", "002");
        idle();
        assertEquals(Arrays.asList("onPurchaseFailed:支付失败，未知错误:002", "onPurchaseFailed:支付失败，未知错误:002"), events.seen);
    }

    @Test
    public void missedPaidOrderIsDeliveredOnTheNextCheckAndCompleted() {
        VivoUnionSDK.answerPayments(0);
        signedIn().InitiatePurchase("001");
        idle();
        // Drops the first control's onPurchaseSuccess; sendPurchaseSuccess was never called, so
        // its request id stays cached.
        events.seen.clear();
        ChannelControl again = signedIn();
        // The new control finds the cached id and reports it as a resumed purchase of 001, then
        // clears it, so the second check below adds nothing.
        again.checkPay();
        idle();
        assertEquals(Collections.singletonList("onResumePurchase:001"), events.seen);
        assertNull(cachedRequest());
        again.checkPay();
        idle();
        assertEquals(1, events.seen.size());
    }

    @Test
    public void confirmDialogShowsTheProductAndConfirmBuysIt() {
        ChannelControl control = signedIn();
        // Product 001 exists before any ConstructItem call; the dialog shows its name and a price
        // of 10.
        ProductInfo product = control.GetProductInfo("001");
        control.InitiatePurchaseDialog(product);
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        View view = confirm.getWindow().getDecorView();
        assertTrue(Events.text(view, "测试名称").isShown());
        assertTrue(Events.text(view, "价格：10").isShown());
        Events.text(view, "取消").performClick();
        assertFalse(confirm.isShowing());
        // Cancel closes the dialog without starting an order.
        assertNull(cachedRequest());

        control.InitiatePurchaseDialog(product);
        idle();
        Events.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认购买").performClick();
        idle();
        assertTrue(ShadowToast.showedToast("取消支付"));
    }

    @Test
    public void orderIsSignedOverItsNonEmptyFields() throws Exception {
        RoleInfoBean role = new RoleInfoBean("1", "2", "3", "", "5", "6", "7");
        VivoPayInfo info = VivoSign.createPayInfo("uid", new OrderBean("order", "ext", "http://notify", "600", "金币", "一袋", role));
        // The signed content is every non-empty field as key=value, with keys in ascending order,
        // joined by &; the empty fourth RoleInfoBean argument has no pair, and vivoSignature
        // itself is left out.
        String content = "balance=1&cpOrderNumber=order&extInfo=ext&extUid=uid&level=3&notifyUrl=http://notify"
                + "&orderAmount=600&productDesc=一袋&productName=金币&roleId=5&roleName=6&serverName=7&vip=2";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
        // The digest is read as a positive number and zero-padded to 32 lowercase hex digits, so a
        // digest whose first byte is 0x0f still prints 32 digits, not 31.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), info.get("vivoSignature"));
        assertEquals("600", info.get("orderAmount"));
    }

    @Test
    public void productsAreAddedOnceAndLookedUp() {
        ChannelControl control = signedIn();
        control.ConstructItem(new ProductInfo[]{control.ConstructProductInfo("002", "a", "b", "1"),
                control.ConstructProductInfo("003", "c", "d", "2")});
        control.ConstructItem(control.ConstructProductInfo("002", "x", "y", "3"));
        // A duplicate id is reported and left out, and the first entry stays, so 002 keeps the
        // name a.
        assertEquals(Collections.singletonList("onInitializeFailed:ERROR: ConstructItem ：002"), events.seen);
        // 001, which exists from the start, plus 002 and 003 makes 3.
        assertEquals(3, control.GetProductInfos().length);
        assertEquals("a", control.GetProductInfo("002").getProductName());
        assertNull(control.GetProductInfo("004"));
    }

    @Test
    public void exitAsksAndOnlyConfirmEndsTheGame() {
        ChannelControl control = signedIn();
        control.OnExit();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button leaves both the activity and the process running.
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        control.OnExit();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Confirm finishes the activity and kills this app's own process id.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void volumeIsSetUnlessAboveTheMaximumAndTheSettingDialogSetsIt() {
        ChannelControl control = signedIn();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        control.setVolumn("3");
        assertEquals(3, control.getCurrentVolumn());
        // Any value above maxVolumn is refused, so the stream stays at 3.
        control.setVolumn(String.valueOf(control.maxVolumn + 1));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        control.showSettingDialog(true);
        // The seek bar's id is looked up by resource name in the app's package.
        SeekBar volume = (SeekBar) ShadowDialog.getLatestDialog().findViewById(
                activity.getResources().getIdentifier("volume_seekbar", "id", activity.getPackageName()));
        assertEquals(3, volume.getProgress());
        // fromUser is true, as for a drag: the stream moves to 5 and the listener hears the new
        // level.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 5, true);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(Collections.singletonList("VolumeControl:5"), events.seen);
        control.showSettingDialog(false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gameCenterEmailAndPrivacyDialogsShowAndClose() {
        ChannelControl control = signedIn();
        control.ShowGameCenter();
        idle();
        Dialog gameCenter = ShadowDialog.getLatestDialog();
        assertTrue(Events.text(gameCenter.getWindow().getDecorView(), "游戏中心").isShown());
        control.showGameCenterDialog(false);
        assertFalse(gameCenter.isShowing());
        control.onEmailDialog(true);
        Dialog email = ShadowDialog.getLatestDialog();
        Events.text(email.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(email.isShowing());
        // Each button gets a freshly shown privacy dialog, and each must close it.
        for (String button : new String[]{"确定", "取消", "关闭"}) {
            control.showPrivacy();
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertEquals(ProtocolDialog.class, privacy.getClass());
            Events.text(privacy.getWindow().getDecorView(), button).performClick();
            assertFalse(privacy.isShowing());
        }
    }

    @Test
    public void gameCenterLaunchRewardIsSentOnceOnNewIntent() {
        SharedPreferences flag = activity.getSharedPreferences("open_from_gamecenter", Context.MODE_PRIVATE);
        flag.edit().putString("gamecenter", "yes").commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Clears the logs from startup, so only what newIntent logs is counted.
        ShadowLog.clear();
        main.newIntent(new Intent());
        assertTrue(logged("从游戏中心启动"));
        // The flag turns from yes to no, which is why the second newIntent logs nothing.
        assertEquals("no", flag.getString("gamecenter", ""));
        ShadowLog.clear();
        main.newIntent(new Intent());
        assertFalse(logged("从游戏中心启动"));
    }

    @Test
    public void controlNumberDebugForumAndDates() {
        ChannelControl control = signedIn();
        // With no control number set the result is 0 and the player counts as invincible; a set
        // number, such as 3, is returned and turns that off.
        assertEquals(0, control.getJinKeControlNumber());
        assertTrue(control.IsInvincible());
        a_2.set(3);
        assertEquals(3, control.getJinKeControlNumber());
        assertFalse(control.IsInvincible());
        assertFalse(control.IsDebugMode());
        control.JumpTo();
        assertTrue(logged("jump to 1"));
        // isSameDay takes seconds, hence the division by 1000; time 0 is not today.
        assertTrue(control.isSameDay(System.currentTimeMillis() / 1000, java.util.TimeZone.getDefault()));
        assertFalse(control.isSameDay(0, java.util.TimeZone.getDefault()));
        // The test expects an empty string, not a date, for time 0.
        assertEquals("", control.formatData("yyyy-MM-dd", 0));
    }

    @Test
    public void mainActivitySmallCalls() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setSysClipboardText("礼包码");
        idle();
        assertEquals("礼包码", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertTrue(ShadowToast.showedToast("复制完成"));
        // Startup logs exactly one line under this tag.
        assertEquals(1, ShadowLog.getLogsForTag("版本更新").size());
        MainActivity.ycoolsendEvent("level", "3");
        assertTrue(logged("level//3"));
        ChannelControl before = ChannelControl.instance;
        main.initpay();
        // initpay replaces the static instance with a new control.
        assertFalse(before == ChannelControl.instance);
    }
}
