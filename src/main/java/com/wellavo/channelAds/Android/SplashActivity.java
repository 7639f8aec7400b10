/*
 * Runs the launch splash: it applies a fullscreen cutout layout, asks for privacy consent when
 * needed, requests phone-state and storage permissions on Android 6.0 and later, then loads a vivo
 * splash ad and moves on. Control goes from onCreate to doInit (directly or after consent), then
 * through the permission check and its result to fetchSplashAD, and ends in toNextActivity. That
 * last step is reached at once when no ad arrives, or through next() after the ad is dismissed.
 * The canJump flag, shared by next, onPause and onResume, holds the hand-off while the activity is
 * paused. Game-center launches are saved to shared preferences and their extras are forwarded.
 */
package com.wellavo.channelAds.Android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.wellavo.LogUtil;
import com.wellavo.constants.Constants;
import com.wellavo.expand.SharedInfoService;
import com.wellavo.expand.protocol.ICloseDlgListener;
import com.wellavo.expand.protocol.ProtocolDialog;
import com.wellavo.privacy.PrivacyDialog;
import com.wellavo.privacy.PrivacyDialogLandSpace;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements SplashAdListener {
    /**
     * Handshake flag between the ad dismissal and the activity lifecycle; see next().
     */
    public boolean canJump = false;
    protected VivoSplashAd vivoSplashAd;
    protected SplashAdParams.Builder builder;
    /**
     * Set only by onNewIntent; when true, toNextActivity copies the extras of vivoGameCenterIntent
     * into the outgoing intent.
     */
    private boolean isFromGameCenter;
    private Intent vivoGameCenterIntent;
    private int splash_orientation = Configuration.ORIENTATION_LANDSCAPE;
    SharedInfoService shareInfoService;
    /**
     * Counts onStart calls over this activity's lifetime; read by needStatistics.
     */
    private int mStartedCount = 0;
    /**
     * Created by showPrivacy; both callback objects below dismiss whichever dialog it holds at
     * that moment.
     */
    ProtocolDialog dialog;
    ProtocolDialog.ProtocalDialogCallback dialogCallback = new ProtocolDialog.ProtocalDialogCallback() {

        @Override
        public void okCallback(boolean isAgree) {
            // Agreeing or cancelling here only closes the policy text; the agreement itself is
            // stored only by the consent dialog in showPrivacyDialog.
            dialog.dismiss();
        }

        @Override
        public void cancelCallback() {
            dialog.dismiss();
        }
    };
    ICloseDlgListener closeDlgListener = new ICloseDlgListener() {
        @Override
        public void onCloseDlg() {
            dialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断横竖屏
        if (Constants.gameType == "0") {
            // The orientation chosen here is passed to the splash ad parameters in fetchSplashAD.
            splash_orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            splash_orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        startWKP();
        LogUtil.LogError("开屏");
        shareInfoService = SharedInfoService.getInstance(SplashActivity.this);
        // The consent dialog is shown only for a launch that carries an action and has no stored
        // agreement. Agreeing in the dialog continues at doInit, and checkStartFromVivoGameCenter
        // is not run on that path.
        if (null != getIntent().getAction() && !shareInfoService.getIsAgreeProtocol()) {
            LogUtil.LogError("弹出隐私政策");
            showPrivacyDialog(SplashActivity.this);
        } else {
            doInit();
            checkStartFromVivoGameCenter(getIntent());
        }
    }

    //刘海屏适配
    public void startWKP() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println(Build.VERSION.SDK_INT + ",21");
                    //刘海屏的适配
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // On Android 9 and later the content is laid out fullscreen and may extend
                        // into the display cutout on the short edges; older versions are left
                        // unchanged, and any exception is only logged.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                        //设置为全屏显示的属性
                        getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        // The changed attributes are set back on the window so the new cutout mode
                        // is applied.
                        getWindow().setAttributes(getWindow().getAttributes());
                    }
                } catch (Exception e) {
                    LogUtil.Log("startWKP:" + e);
                }
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    private void showPrivacyDialog(final Context context) {
        //隐私政策变色
        int indexS = "点击查看《隐私政策》".indexOf("《");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("点击查看《隐私政策》");
        ForegroundColorSpan privacySpan = new ForegroundColorSpan(Color.parseColor("#62839A"));
        // The highlighted range runs from the opening bracket through the closing one, six
        // characters: 《 sits at index 4, so the span covers 4 to 10, the end of the text.
        int policyEnd = indexS + 6;
        stringBuilder.setSpan(privacySpan, indexS, policyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The same range is made clickable through textClick, which opens the full policy dialog.
        stringBuilder.setSpan(new textClick(), indexS, policyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder secondBuilder = new SpannableStringBuilder("不同意并退出APP>>");
        ForegroundColorSpan policySpan = new ForegroundColorSpan(Color.parseColor("#62839A"));
        // The second label is 11 characters long, so 0 to 11 colors all of it.
        secondBuilder.setSpan(policySpan, 0, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //横竖屏判断
        if (Constants.gameType == "0") {
            PrivacyDialogLandSpace privacyDialog = new PrivacyDialogLandSpace(context, "游戏隐私条款", stringBuilder, "同意", secondBuilder);
            privacyDialog.show();
            // Not cancelable, so the back key cannot close the dialog without a choice.
            privacyDialog.setCancelable(false);
            privacyDialog.setClickListener(new PrivacyDialogLandSpace.ClickInterface() {
                @Override
                public void doCofirm() {
                    privacyDialog.dismiss();
                    // Storing the agreement makes onCreate skip this dialog on later launches;
                    // initialisation then continues.
                    shareInfoService.setIsAgreeProtocl(true);
                    doInit();
                }

                @Override
                public void doCancel() {
                    privacyDialog.dismiss();
                    // Declining closes the splash without loading an ad.
                    finish();
                }
            });
        } else {
            // Portrait counterpart of the dialog above, with the same confirm and decline
            // handling.
            PrivacyDialog privacyDialog = new PrivacyDialog(context, "游戏隐私条款", stringBuilder, "同意", secondBuilder);
            privacyDialog.show();
            privacyDialog.setCancelable(false);
            privacyDialog.setClickListener(new PrivacyDialog.ClickInterface() {
                @Override
                public void doCofirm() {
                    privacyDialog.dismiss();
                    shareInfoService.setIsAgreeProtocl(true);
                    doInit();
                }

                @Override
                public void doCancel() {
                    privacyDialog.dismiss();
                    finish();
                }
            });
        }
    }

    protected void doInit() {
        // Runtime permissions exist only from Android 6.0; on older versions the ad is fetched
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查并申请权限（判断是否需要动态申请权限）
            checkAndRequestPermission();
        } else {
            fetchSplashAD(this, Constants.VIVO_SPLASH_ID, this);
        }
    }

    /**
     * 权限申请
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            LogUtil.LogError("查看权限11111");
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            LogUtil.LogError("查看权限22222");
        }
        // 全都授权了
        if (lackedPermission.size() == 0) {
            // Nothing is missing, so the flow goes straight to the ad.
            fetchSplashAD(this, Constants.VIVO_SPLASH_ID, this);
        } else {
            // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 is the value onRequestPermissionsResult matches.
            requestPermissions(requestPermissions, 1024);
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty result array counts as all granted, since no element in it is DENIED.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial, or a result for a different request code, sends the user to this app's
        // system settings page and closes the splash, so no ad is loaded.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, Constants.VIVO_SPLASH_ID, this);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    private void fetchSplashAD(Activity activity, String codeId, SplashAdListener listener) {
        // The request uses a 3000 ms fetch timeout, takes as its title the app name found by the
        // resource name "app_name", and uses the orientation chosen in onCreate.
        builder = new SplashAdParams.Builder(codeId); // 构造方法中的参数为广告位id
        // 定制SplashAdParams
        // 设置超时时间
        builder.setFetchTimeout(3000);
        // 请填入app名称
        builder.setAppTitle(getString(getResources().getIdentifier("app_name", "string", getPackageName())));
        // 请填入app描述信息
        builder.setAppDesc("娱乐休闲首选游戏");
        builder.setSplashOrientation(splash_orientation);
        // Every caller passes this activity as the listener, so the SDK reports to the callbacks
        // below.
        vivoSplashAd = new VivoSplashAd(activity, listener, builder.build());
        vivoSplashAd.loadAd();
    }


    @Override
    public void onADDismissed() {
        LogUtil.LogError("Splash 广告消失");
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtil.LogError("Splash 广告拉取错误：" + error.getErrorMsg() + ",code:" + error.getErrorCode());
        // No ad: any earlier ad object is closed and the next screen opens directly, without the
        // canJump handshake used by next().
        if (null != vivoSplashAd) {
            vivoSplashAd.close();
        }
        toNextActivity();
    }

    @Override
    public void onADPresent() {
        LogUtil.LogError("Splash 广告展示成功");
    }

    @Override
    public void onADClicked() {
        LogUtil.LogError("Splash 广告被点击");
    }


    private void next() {
        // Navigates only on the second signal. Example: in the foreground, onResume has set
        // canJump, so a dismissal navigates at once. If an ad click paused the activity, onPause
        // cleared the flag, the dismissal only sets it, and the next onResume calls next() again,
        // which now navigates.
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        // An isHealth value of "NO", in any letter case, skips the health-advice screen and opens
        // the activity named in Constants; any other value opens LogoActivity. Both paths finish
        // the splash.
        if (Constants.isHealth.equalsIgnoreCase("NO")) {
            LogUtil.LogError("跳转到 主activity");
            Intent intent = new Intent();
            if (isFromGameCenter) {
                // Copies the extras of the game-center intent so the main activity receives them.
                intent.putExtras(vivoGameCenterIntent);
            }
            intent.setClassName(this, Constants.NativeAdsActivityBackToMainActivity);
            startActivity(intent);
            finish();
        } else {
            LogUtil.LogError("跳转到 健康忠告");
            startActivity(new Intent(this, LogoActivity.class));
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStartedCount++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while paused so that a dismissal arriving now waits for onResume.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dismissal that arrived while paused left canJump true, so the hand-off is completed
        // here; either way canJump is true after resuming.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running splash marks the hand-off as a game-center launch
        // whatever its extras, while checkStartFromVivoGameCenter still checks fromPackage before
        // saving.
        isFromGameCenter = true;
        vivoGameCenterIntent = intent;
        LogUtil.LogError("SplashActivity  onNewIntent" + intent.getStringExtra("fromPackage") + "," + intent.getPackage() + ",data:" + intent.getData());
        checkStartFromVivoGameCenter(intent);
    }

    private void checkStartFromVivoGameCenter(Intent intent) {
        LogUtil.LogError("SplashActivity checkStartFromVivoGameCenter" + intent.getStringExtra("fromPackage") + "," + intent.getPackage() + ",data:" + intent.getData());
        // Only the fromPackage extra "com.vivo.game" counts as a game-center launch.
        if (null != intent && "com.vivo.game".equals(intent.getStringExtra("fromPackage"))) {
            LogUtil.LogError("是从游戏中心启动，保存状态");
            saveStartActivityStatus();
            Toast.makeText(this, "特权启动", Toast.LENGTH_SHORT).show();

        }
    }

    private void saveStartActivityStatus() {
        SharedPreferences sharePrefs = getSharedPreferences("open_from_gamecenter",
                MODE_PRIVATE);
        // commit writes synchronously; the "yes" flag is kept in the "open_from_gamecenter"
        // preferences under the key "gamecenter".
        sharePrefs.edit().putString("gamecenter", "yes").commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key events so they do not close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean needStatistics(boolean isFromlogo) {
        // With isFromlogo the answer is true only before the first onStart; otherwise it stays
        // true through the first start. Example: after one onStart the count is 1, which gives
        // false from the logo and true otherwise.
        if (isFromlogo) {
            return mStartedCount < 1;
        } else {
            return mStartedCount < 2;
        }
    }

    /*
     * 点击查看个人信息详情
     * */
    public void showPrivacy() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Layout and title are looked up by resource name at runtime, so both resources have to
        // exist in the app package.
        int resIdC = getResources().getIdentifier("protocol_dialog_content", "layout", getPackageName());
        View dialogcontent = inflater.inflate(resIdC, null);
        int resId = getResources().getIdentifier("protocol_title", "string", getPackageName());
        dialog = new ProtocolDialog(this, getString(resId), dialogcontent);
        dialog.setCallback(dialogCallback);
        dialog.setICloseDlgListener(closeDlgListener);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    class textClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Drawn without an underline, in the same color as the color span over the same range.
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#62839A"));
        }

        @Override
        public void onClick(View widget) {
            LogUtil.LogError("隐私政策被点击了");
            showPrivacy();
        }
    }
}
