/*
 * Shows a full-screen native splash ad from the vivo ad SDK, then opens the next screen. onCreate
 * first requires a stored privacy agreement, then on API 23 and up the phone-state and storage
 * permissions. Both paths end in ShowSplash, which starts the countdown and loads one native ad;
 * the listener either renders it through showAD or moves on. Close, no ad, a denied permission and
 * the countdown reaching zero all leave through toNextActivity, which sets isJump so the countdown
 * cannot launch the next screen again. The countdown state and the current instance are static, so
 * all instances of this activity share them.
 */
package com.wellavo.channelAds.Android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.wellavo.LogUtil;
import com.wellavo.channelSDK.Android.YCApplication;
import com.wellavo.constants.Constants;
import com.wellavo.expand.SharedInfoService;
import com.wellavo.expand.protocol.ICloseDlgListener;
import com.wellavo.expand.protocol.ProtocolDialog;
import com.wellavo.privacy.PrivacyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 原生开屏广告页
 */
public class NativeSplashActivity extends Activity {
	
	/**
	 * Holds app-download ads (type 2). Bound by getViewContext from the id "app_layout_splash".
	 */
	private VivoNativeAdContainer mAppDownloadAdView;
	/**
	 * Holds web ads (type 1). In type 2 it also carries the ad image, so both containers are
	 * visible then.
	 */
	private VivoNativeAdContainer mWebSiteAdView;


	/**
	 * Static, so a value set through setMaxTimeDown also applies to activities created later.
	 */
	private static int maxTimeDown = 8;
	/**
	 * Remaining seconds. Each countdown starts it again from maxTimeDown, so a second visit to this
	 * screen counts the whole time too.
	 */
	private static int current_time = maxTimeDown;
	/**
	 * The most recently created activity. The countdown timer posts its UI work through this
	 * reference rather than through its own activity.
	 */
	private static NativeSplashActivity instance = null;
	protected Context mContext;
	protected Activity mActivity;

	private VivoNativeAd mVivoNativeAd;

	private NativeResponse mNativeResponse;
	protected AQuery mAQuery;
	/**
	 * Set at the end of the normal onCreate path and checked at its start.
	 */
	private boolean isShow=false;
	/**
	 * Set when this screen is left (closed by the user, no ad, or time up), so the countdown
	 * expiry does not start the next activity a second time.
	 */
	private boolean isJump;
	private TextView mTimeCount;
	/** The countdown and the "loading" toasts, cancelled when this screen is destroyed. */
	private Timer countDownTimer, toastTimer;
	boolean isFirstEnter = true;
	/**
	 * Stores the privacy-agreement flag. onCreate reads it and the dialog's confirm button writes
	 * it.
	 */
	SharedInfoService shareInfoService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = this;
		mActivity = this;
		instance = this;
		if(isShow){
			toNextActivity();
			return;
		}

		// The layout and every view id below are looked up by name at runtime. The app package
		// must define resources with exactly these names.
		int resId = getResources().getIdentifier("activity_native_splash", "layout", getPackageName());
		setContentView(resId);
		// Applies fullscreen and the cutout mode before any content logic runs.
		startWKP();

		shareInfoService = SharedInfoService.getInstance(this);

		String action = getIntent().getAction();
		// The privacy dialog appears only when the launching intent carries an action and no
		// agreement is stored. Otherwise launch goes straight on to views and permissions.
		if(action != null && !shareInfoService.getIsAgreeProtocol()){
			LogUtil.LogError("弹出隐私政策");
			showPrivacyDialog(this);
			return;
		}

		// Binds views here for the normal path. loadAD binds them again, so the path through the
		// privacy dialog also gets them.
		getViewContext();
		
		Log.e(Constants.TAG, "NativeSplashActivity ");
		// From API 23 permissions are granted at runtime and must be checked first. Below that the
		// ad loads at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkAndRequestPermission();

		}else{
			ShowSplash();
		}
		isShow = true;
	}

	
	@SuppressLint("ResourceAsColor")
	private void showPrivacyDialog(Context context) {
		// The link text is built from two strings. With "点击查看" (4 chars) before it, index is 4 and
		// the spans cover 4 to 10, the whole "《隐私政策》" including brackets.
		String title = "游戏隐私条款";
		String textStart = "点击查看";
		String textHighlight = "《隐私政策》";
		String textHighlight2 = "不同意并退出APP>>";
		String textNext = "同意";
		String content = textStart + textHighlight;
		int index = content.indexOf("《");
		SpannableStringBuilder text = new SpannableStringBuilder(content);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#62839A"));
		text.setSpan(span, index, index + textHighlight.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// This span makes the bracketed part open showPrivacy. The foreground span only colours
		// it.
		ClickableSpan click = new textClick();
		text.setSpan(click, index, index + textHighlight.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		SpannableStringBuilder text2 = new SpannableStringBuilder(textHighlight2);
		ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#62839A"));
		text2.setSpan(span2, 0, textHighlight2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		PrivacyDialog privacyDialog = new PrivacyDialog(context, title, text, textNext, text2);
		privacyDialog.show();
		// Not cancelable, so back cannot dismiss it. Only doCofirm or doCancel close it.
		privacyDialog.setCancelable(false);
		privacyDialog.setClickListener(new PrivacyDialog.ClickInterface() {
			@Override
			public void doCofirm() {
				privacyDialog.dismiss();
				shareInfoService.setIsAgreeProtocl(true);
				// Agreeing continues as the normal launch does: the permission check from API 23,
				// else the ad straight away. The agreement is stored first so the next launch
				// skips the dialog.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					checkAndRequestPermission();
				} else {
					ShowSplash();
				}
			}

			@Override
			public void doCancel() {
				// Declining finishes this activity without opening any next screen.
				privacyDialog.dismiss();
				NativeSplashActivity.this.finish();
			}
		});
	}

	/**
	 * Resolves the two ad containers and the countdown text, creates the AQuery helper, and wires
	 * the close button. It runs from onCreate and again from loadAD, rebinding the fields each
	 * time.
	 */
	void getViewContext(){
		LogUtil.LogError("show splash 8888");
		int idAppLayoutSplash = getResources().getIdentifier("app_layout_splash", "id", getPackageName());
		mAppDownloadAdView = findViewById(idAppLayoutSplash);
		if(mAppDownloadAdView==null){
			LogUtil.LogError("原生开屏的mAppDownloadAdView==null");
		}

		int idAdWebViewContainer = getResources().getIdentifier("adwebViewContainer", "id", getPackageName());
		mWebSiteAdView = findViewById(idAdWebViewContainer);

		int idTimeTv = getResources().getIdentifier("timeTv", "id", getPackageName());
		mTimeCount = findViewById(idTimeTv);

		mAQuery = new AQuery(this);
		int idCloseIv = getResources().getIdentifier("close_iv", "id", getPackageName());
		// Closing hides the ad container and leaves at once. isJump stops the countdown from
		// leaving a second time.
		mAQuery.id(idCloseIv).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int resId = getResources().getIdentifier("native_ad_container", "id", getPackageName());
				findViewById(resId).setVisibility(View.GONE);
				isJump=true;
				toNextActivity();
			}
		});

	}
	/**
	 * On API 28 and up, draws the window fullscreen into the display cutout. Any exception is only
	 * logged, so the splash still shows without fullscreen.
	 */
	public void startWKP() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					//全屏并延伸到刘海区
					System.out.println(Build.VERSION.SDK_INT + ",21");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
						getWindow().setAttributes(getWindow().getAttributes());
					}
				} catch (Exception e) {
					LogUtil.Log("startWKP:" + e);
				}
			}
		});
	}

	/**
	 * The activity and codeId arguments are not used. loadAD reads mActivity and
	 * Constants.VIVO_NATIVE_SPLASH_AD itself.
	 */
	private void fetchYuanShengAD(Activity activity, String codeId, NativeAdListener nativeAdListener) {
		loadAD(nativeAdListener);
	}


	/**
	 * Starts the countdown before the ad request. Time spent loading therefore counts against the
	 * splash limit, and a slow load still ends in toNextActivity when time runs out.
	 */
	public void loadAD(NativeAdListener nativeAdListener) {
		getViewContext();
		timeDown(mTimeCount);
		// The ad object is created once per activity. Later calls only call loadAd again with the
		// first listener.
		if (mVivoNativeAd == null) {
			NativeAdParams.Builder builder = new NativeAdParams.Builder(Constants.VIVO_NATIVE_SPLASH_AD);
			mVivoNativeAd = new VivoNativeAd(mActivity, builder.build() , nativeAdListener);
		}
		mVivoNativeAd.loadAd();
	}

	/**
	 * Handles the ad request's results. An empty or null list counts the same as onNoAD and moves
	 * straight to the next screen.
	 */
	protected NativeAdListener mNativeAdListener = new NativeAdListener() {
		@Override
		public void onADLoaded(List<NativeResponse> nativeResponses) {
			if(nativeResponses == null || nativeResponses.size() <= 0) {
				LogUtil.LogError( "NativeSplashAd NOAD-Return");
				toNextActivity();
				return;
			}
			// Only the first response is shown. Any others are ignored.
			mNativeResponse = nativeResponses.get(0);
			showAD();
		}

		@Override
		public void onNoAD(AdError adError) {
			LogUtil.LogError("NativeSplashAd onNoAD:" + adError);
			toNextActivity();
		}

		@Override
		public void onClick(NativeResponse nativeResponse) {
		}
	};

	/**
	 * Renders mNativeResponse according to its ad type. Types other than 1 and 2 match neither
	 * branch, so only the close button is rewired and the layout keeps its default visibility.
	 */
	private void showAD() {
		LogUtil.LogError("show native splash");
		if (mNativeResponse == null) {
			return;
		}

		LogUtil.LogError("NativeSplashActivity  showAD:"+mNativeResponse.getAdType() +" "+mNativeResponse.getDesc());
		// 1：网页类广告
		if (mNativeResponse.getAdType() == 1) {
			LogUtil.LogError("show native splash 0000");
			mWebSiteAdView.setVisibility(View.VISIBLE);
			mAppDownloadAdView.setVisibility(View.GONE);

			// A full-size ImageView with a drawable background is added to the container each time
			// this runs. The ad image loads into it.
			ImageView imageView = new ImageView(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);
			int resIdNative = getResources().getIdentifier("native_bg_splash_feed_ad_container", "drawable", getPackageName());
			imageView.setBackgroundResource(resIdNative);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LogUtil.LogError("show splash 4444");
			mWebSiteAdView.addView(imageView);
			// Loads the first image URL with AQuery, skipping the memory cache and using the file
			// cache.
			mAQuery.id(imageView).image(mNativeResponse.getImgUrl().get(0), false, true);
			// Registers the filled container with the response so the SDK can attach it to this
			// ad.
			mNativeResponse.registerView(mWebSiteAdView, null, null);
			LogUtil.LogError("show splash 55555");

			int resIdWebSiteAdView = getResources().getIdentifier("adwebViewContainer", "id", getPackageName());
			mAQuery.id(resIdWebSiteAdView).clicked(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mNativeAdListener.onClick(mNativeResponse);
				}
			}
			);

			int idWebAdLogo = getResources().getIdentifier("web_ad_logo", "id", getPackageName());
			mAQuery.id(idWebAdLogo).image(mNativeResponse.getIconUrl());

			int idAdContainer = getResources().getIdentifier("native_ad_container", "id", getPackageName());
			mAQuery.id(idAdContainer).clicked(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mNativeAdListener.onClick(mNativeResponse);
				}
			});
		// 2：应用下载类广告
		} else if (mNativeResponse.getAdType() == 2) {
			// Both containers are shown. The web container carries the image, and the download
			// container carries the icon, title, description and install button.
			LogUtil.LogError("show splash 6666");
			mAppDownloadAdView.setVisibility(View.VISIBLE);
			mWebSiteAdView.setVisibility(View.VISIBLE);

			ImageView imageView = new ImageView(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);
			int resIdNative = getResources().getIdentifier("native_bg_splash_feed_ad_container", "drawable", getPackageName());
			imageView.setBackgroundResource(resIdNative);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mWebSiteAdView.addView(imageView);
			mAQuery.id(imageView).image(mNativeResponse.getImgUrl().get(0), false, true);
			mNativeResponse.registerView(mWebSiteAdView, null, null);
			LogUtil.LogError("show splash 77777");
			// With no first image URL, a built-in icon and the fixed title "广告联盟" replace the ad's
			// data, and the description is hidden.
			if (TextUtils.isEmpty(mNativeResponse.getImgUrl().get(0))) {
				LogUtil.LogError("show splash 8888");
				int appicon = getResources().getIdentifier("app_icon_view", "id", getPackageName());
				mAQuery.id(appicon).image(getResources().getIdentifier("app_icon", "drawable", getPackageName()));
				int apptitle = getResources().getIdentifier("app_title_view", "id", getPackageName());
				mAQuery.id(apptitle).text("广告联盟");
				int appdesc = getResources().getIdentifier("app_desc_view", "id", getPackageName());
				mAQuery.id(appdesc).getView().setVisibility(View.GONE);
			} else {
				LogUtil.LogError("show splash 99999");
				int appicon = getResources().getIdentifier("app_icon_view", "id", getPackageName());
				mAQuery.id(appicon).image(mNativeResponse.getIconUrl(), false, true).getView().setVisibility(View.VISIBLE);
				int apptitle = getResources().getIdentifier("app_title_view", "id", getPackageName());
				mAQuery.id(apptitle).text(mNativeResponse.getTitle()).getView().setVisibility(View.VISIBLE);
				int appdesc = getResources().getIdentifier("app_desc_view", "id", getPackageName());
				mAQuery.id(appdesc).text(mNativeResponse.getDesc()).getView().setVisibility(View.VISIBLE);

			}

			mNativeResponse.registerView(mAppDownloadAdView, null, null);
			// Status 0 gets one install-button image. Every other status, 1 included, gets the
			// same second image.
			int iAPPstatus = mNativeResponse.getAPPStatus();
			switch (iAPPstatus) {
			case 0:
				int iADdown = getResources().getIdentifier("install_btn", "id", getPackageName());
				mAQuery.id(iADdown).image(getResources().getIdentifier("install_bn_normal_bg_img", "drawable", getPackageName()));
				break;
			case 1:
				int iADinstall = getResources().getIdentifier("install_btn", "id", getPackageName());
				mAQuery.id(iADinstall).image(getResources().getIdentifier("vivo_module_biz_ui_interstitial_detail_bn_normal", "drawable", getPackageName()));
				break;
			default:
				int iADOpen = getResources().getIdentifier("install_btn", "id", getPackageName());
				mAQuery.id(iADOpen).image(getResources().getIdentifier("vivo_module_biz_ui_interstitial_detail_bn_normal", "drawable", getPackageName()));
			}

			// Every ad-area click handler calls mNativeAdListener.onClick, so click behaviour is
			// changed in that one place.
			mAppDownloadAdView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mNativeAdListener.onClick(mNativeResponse);
				}
			});

			int idAdContainer = getResources().getIdentifier("native_ad_container", "id", getPackageName());
			mAQuery.id(idAdContainer).clicked(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mNativeAdListener.onClick(mNativeResponse);
				}
			}  );

			int idInstallBtn = getResources().getIdentifier("install_btn", "id", getPackageName());
			mAQuery.id(idInstallBtn).clicked(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mNativeAdListener.onClick(mNativeResponse);
				}
			}  );
		}
		// Rebinds the close button with the same behaviour as in getViewContext. The listener set
		// here replaces the earlier one.
		int idCloseIv = getResources().getIdentifier("close_iv", "id", getPackageName());

		mAQuery.id(idCloseIv).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {

				int resId = getResources().getIdentifier("native_ad_container", "id", getPackageName());
				findViewById(resId).setVisibility(View.GONE);
				isJump=true;
				toNextActivity();
			}
		});
	}

	/**
	 * Sends a click to the listener with whatever response is current, which may still be null
	 * before an ad loads.
	 */
	public void onClickBg(View v){
		mNativeAdListener.onClick(mNativeResponse);
	}

	/**
	 * Sets isJump first, so a countdown expiry that is already posted returns without starting a
	 * second activity. It then always finishes this one.
	 */
	private void toNextActivity(){
		isJump = true;
		// The target comes from Constants. With isHealth "NO" it is a class named at runtime,
		// otherwise LogoActivity. Only GameID "10068" also gets the loading toasts.
		if(Constants.isHealth.equalsIgnoreCase("NO")){
			if(Constants.GameID.equals("10068")){
				showToast();
			}
			Intent intent = new Intent();
			intent.setClassName(this,Constants.NativeAdsActivityBackToMainActivity);
			startActivity(intent);
			finish();
		}else{
			Intent intent = new Intent(this,LogoActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/*
	 *定时器循环弹出“加载中”toast
	 */
	private void showToast(){
		// Shows one toast at once, then the timer repeats the same toast after 3.5 s and every 3 s
		// after that. onDestroy cancels the timer.
		Toast.makeText(YCApplication.mApp,"加载中...",Toast.LENGTH_LONG).show();
		final Toast toast = Toast.makeText(YCApplication.mApp,"加载中...",Toast.LENGTH_LONG);
		toastTimer = new Timer();
		toastTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				toast.show();
			}}, 3500, 3000);
	}

	/**
	 * Resets current_time as well, but timeDown reloads it from maxTimeDown anyway. The new value
	 * takes effect at the next countdown start.
	 */
	public static void setMaxTimeDown(int time) {
		maxTimeDown = time;
		current_time = maxTimeDown;
	}

	/**
	 * Ticks once a second from time zero. The check runs on the timer thread, while the label
	 * update and the decrement are posted to the UI thread. With 8, and each posted decrement done
	 * before the next tick, the label shows 8s down to 1s and the ninth tick, near 8 s, finds
	 * zero.
	 */
	private void timeDown(final TextView textView) {
		current_time = maxTimeDown;
		final Timer timer = countDownTimer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				if (current_time <= 0) {
					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(isJump){
								return;
							} else {
								instance.toNextActivity();
							}
						}
					});
					// Cancels the timer right after posting the expiry, so the expiry can fire
					// only once per countdown.
					timer.cancel();
				} else {
					instance.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (textView != null) {
								textView.setText(current_time + "s");
							}
							// Decrements after displaying, so the first label shows the full
							// maxTimeDown.
							current_time -= 1;
						}
					});
				}

			}
		}, 0, 1000);
	}

	/**
	 * Collects whichever of READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are not yet granted. If
	 * both are held the ad loads at once; otherwise only the missing ones are requested.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<String>();
		if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (lackedPermission.size() == 0) {
			// 权限都已经有了，那么直接调用SDK
			LogUtil.LogError("权限正常，显示-原生开屏");
			ShowSplash();
		} else {
			// 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			// Request code 1024 must match the check in onRequestPermissionsResult.
			requestPermissions(requestPermissions, 1024);
		}
	}
	/**
	 * The single entry point to loading the ad, used by onCreate, the privacy confirm button and
	 * the permission result.
	 */
	void ShowSplash(){
		fetchYuanShengAD(mActivity, Constants.VIVO_NATIVE_SPLASH_AD, mNativeAdListener);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// If any permission is denied, no ad loads and the next screen opens.
		if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {

			LogUtil.LogError("Native Splash get permission ok.");
			ShowSplash();

		} else {
			toNextActivity();
		}
	}

	/**
	 * Stops both timers so neither keeps firing after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (toastTimer != null) {
			toastTimer.cancel();
		}
	}

	/**
	 * @param grantResults
	 * @return if user has granted all permissions.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		// Returns false at the first denial. An empty array skips the loop and counts as all
		// granted.
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false; //如果有一个权限没有被允许
			}

		}
		return true;

	}

	/**
	 * Shared with the callbacks below, which dismiss whichever dialog showPrivacy last assigned
	 * here.
	 */
	ProtocolDialog dialog;
	/**
	 * Opens the full policy text in a ProtocolDialog built from the "protocol_dialog_content"
	 * layout and the "protocol_title" string. It sits above the privacy dialog and never changes
	 * the stored agreement.
	 */
	public void showPrivacy(){
		View view = LayoutInflater.from(NativeSplashActivity.this).inflate(getResources().getIdentifier("protocol_dialog_content", "layout", getPackageName()), null);
		dialog = new ProtocolDialog(NativeSplashActivity.this, getString(getResources().getIdentifier("protocol_title", "string", getPackageName())), view);
		dialog.setCallback(dialogCallback);
		dialog.setICloseDlgListener(closeDlgListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Agreeing or cancelling here only closes the policy view. The decision is taken in the
	 * privacy dialog.
	 */
	ProtocolDialog.ProtocalDialogCallback dialogCallback = new ProtocolDialog.ProtocalDialogCallback() {
		@Override
		public void okCallback(boolean isAgree) {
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


	/**
	 * The clickable policy link. It drops the underline and repeats the span's colour, so the link
	 * looks like the rest of the highlight.
	 */
	class textClick extends ClickableSpan{

		@Override
		public void updateDrawState(TextPaint ds) {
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
