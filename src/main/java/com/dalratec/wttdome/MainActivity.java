/*
 * Hosts one screen whose four buttons ask for ads by numeric id, and sets up a channel SDK for
 * payment checks and ads. onCreate sets window flags, stores the instance in the static
 * mcActivity, attaches click handlers, then calls initADS. initADS builds a ChannelControl, calls
 * checkPay and creates fifteen ChannelAdsClient objects for ids "1" to "15", all sharing
 * adsListener. The static ShowAd and HideAd map a label to one of those clients through
 * mcActivity, so onCreate must have finished first. Lifecycle overrides pass resume and new-intent
 * events to ChannelControl.instance and run a HotSplashActivity init on restart.
 */
package com.dalratec.wttdome;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.wellavo.LogUtil;
import com.wellavo.channelAds.Android.HotSplashActivity;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.channelSDK.Android.ChannelControl;
import com.wellavo.channelSDK.Common.IChannelControlListener;
import com.wellavo.vivo.R;

public class MainActivity extends Activity
{
	// 渠道sdk控制
	private ChannelControl channelControl;
	/**
	 * Fifteen clients, one per ad id; client N gets CreateChannelAds("N") in initADS and is picked
	 * by case N in ShowAd and HideAd.
	 */
	private ChannelAdsClient channelAdsClient1;
	private ChannelAdsClient channelAdsClient2;
	private ChannelAdsClient channelAdsClient3;
	private ChannelAdsClient channelAdsClient4;
	private ChannelAdsClient channelAdsClient5;
	private ChannelAdsClient channelAdsClient6;
	private ChannelAdsClient channelAdsClient7;
	private ChannelAdsClient channelAdsClient8;
	private ChannelAdsClient channelAdsClient9;
	private ChannelAdsClient channelAdsClient10;
	private ChannelAdsClient channelAdsClient11;
	private ChannelAdsClient channelAdsClient12;
	private ChannelAdsClient channelAdsClient13;
	private ChannelAdsClient channelAdsClient14;
	private ChannelAdsClient channelAdsClient15;
	private boolean isActive = false;
	/**
	 * Holds the most recently created instance, set in onCreate; the static ShowAd, HideAd and the
	 * clipboard toast reach the ad clients and the context through it, so it stays null until
	 * onCreate runs.
	 */
	public static MainActivity mcActivity;
	/**
	 * Writes only to standard output, using print, which adds no line break.
	 */
	public void showToast()
	{
		System.out.print("进来了");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 保持手机屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// Set before the buttons and initADS so static callers can reach this instance; clicks can
		// only arrive after onCreate returns, by which time initADS has filled all fifteen
		// clients.
		mcActivity = this;
		setContentView(R.layout.activity_main);
		
		// banner广告
		Button bannerButton = findViewById(com.sjcfzz.cy.vivo.R.id.banner);
		// Each button passes a fixed label to ShowAd, so banner, interstitial, video and exit map
		// to clients 1, 2, 3 and 4.
		bannerButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				System.out.println("banner按钮");
				ShowAd("1");
			}
		});
		
		// 插屏广告
		Button interstitialButton = findViewById(com.sjcfzz.cy.vivo.R.id.interstitial);
		interstitialButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				System.out.println("插屏按钮");
				ShowAd("2");
			}
		});
		
		// 激励视频广告
		Button videoButton = findViewById(com.sjcfzz.cy.vivo.R.id.video);
		videoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				System.out.println("激励按钮");
				ShowAd("3");
			}
		});
		
		// 退出游戏
		Button exitGame = findViewById(com.sjcfzz.cy.vivo.R.id.onexit);
		exitGame.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ShowAd("4");
			}
		});

        // initADS must stay in onCreate: ShowAd dereferences the clients without a null check.
        initADS();
		startWKP();
	}
	
	// 复制到剪贴板
	public void setSysClipboardText(final String writeMe)
	{
		// setText is the older text-only ClipboardManager call and runs on the caller's thread;
		// only the toast is moved to the UI thread.
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(writeMe);
		
		// Posting the toast with runOnUiThread lets callers on a background thread use this
		// method.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(mcActivity, "复制完成", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	// 刘海屏
	public void startWKP()
	{
		// 沉浸式
		// 沉浸式 flag
		System.out.println(Build.VERSION.SDK_INT + ",21");
		// Both blocks apply only on API 28 (P) and above; older devices keep the default layout
		// with the status bar shown.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			// Short-edges mode lets the window draw into a display cutout on the short edges of
			// the screen.
			getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
	}
	
	// 支付初始化
	public void initpay()
	{
		// 初始化SDK
		// 支付
		channelControl = new ChannelControl(this, new IChannelControlListener()
		{
			@Override
			public void VolumeControl(String message)
			{
				Log.d("YKSDK", "VolumeControl: " + message);
			}
			
			@Override
			public void onResumePurchase(String message)
			{
				Log.d("YKSDK", "onResumePurchase: ");
			}
			
			@Override
			public void onInitializeFailed(String message)
			{
				Log.d("YKSDK", "onInitializeFailed: ");
			}
			
			@Override
			public void onPurchaseFailed(String message)
			{
				Log.d("YKSDK", "onPurchaseFailed: ");
			}
			
			@Override
			public void onPurchaseSuccess(String message)
			{
				Log.d("YKSDK", "onPurchaseSuccess: ");
			}
		});
		Log.d("YKSDK", "创建信息: ");
		Log.d("YKSDK", "调两次？: ");
		
		channelControl.checkPay();
	}
	
	// 广告
	public void initADS()
	{
		// 初始化SDK
		// 支付
		channelControl = new ChannelControl(this, new IChannelControlListener()
		{
			@Override
			public void VolumeControl(String message)
			{
				Log.d("YKSDK", "VolumeControl: " + message);
			}
			
			@Override
			public void onResumePurchase(String message)
			{
				Log.d("YKSDK", "onResumePurchase: ");
				
			}
			
			@Override
			public void onInitializeFailed(String message)
			{
				Log.d("YKSDK", "onInitializeFailed: ");
			}
			
			@Override
			public void onPurchaseFailed(String message)
			{
				Log.d("YKSDK", "onPurchaseFailed: ");
			}
			
			@Override
			public void onPurchaseSuccess(String message)
			{
				Log.d("YKSDK", "onPurchaseSuccess: ");
			}
		});
		Log.d("YKSDK", "创建信息: ");
		// UpdateVesion only writes a log line, so this call has no other effect before checkPay.
		UpdateVesion(); // 版本升级功能。
		channelControl.checkPay();
		
		// 初始广告id
		channelAdsClient1 = new ChannelAdsClient(this, adsListener);
		channelAdsClient1.CreateChannelAds("1");
        channelAdsClient2 = new ChannelAdsClient(this, adsListener);
        channelAdsClient2.CreateChannelAds("2");
        channelAdsClient3 = new ChannelAdsClient(this, adsListener);
        channelAdsClient3.CreateChannelAds("3");
        channelAdsClient4 = new ChannelAdsClient(this, adsListener);
        channelAdsClient4.CreateChannelAds("4");
        channelAdsClient5 = new ChannelAdsClient(this, adsListener);
        channelAdsClient5.CreateChannelAds("5");
        channelAdsClient6 = new ChannelAdsClient(this, adsListener);
        channelAdsClient6.CreateChannelAds("6");
        channelAdsClient7 = new ChannelAdsClient(this, adsListener);
        channelAdsClient7.CreateChannelAds("7");
        channelAdsClient8 = new ChannelAdsClient(this, adsListener);
        channelAdsClient8.CreateChannelAds("8");
        channelAdsClient9 = new ChannelAdsClient(this, adsListener);
        channelAdsClient9.CreateChannelAds("9");
        channelAdsClient10 = new ChannelAdsClient(this, adsListener);
        channelAdsClient10.CreateChannelAds("10");
        channelAdsClient11 = new ChannelAdsClient(this, adsListener);
        channelAdsClient11.CreateChannelAds("11");
        channelAdsClient12 = new ChannelAdsClient(this, adsListener);
        channelAdsClient12.CreateChannelAds("12");
        channelAdsClient13 = new ChannelAdsClient(this, adsListener);
        channelAdsClient13.CreateChannelAds("13");
        channelAdsClient14 = new ChannelAdsClient(this, adsListener);
        channelAdsClient14.CreateChannelAds("14");
        channelAdsClient15 = new ChannelAdsClient(this, adsListener);
        channelAdsClient15.CreateChannelAds("15");
	}
	
	public void initoppo(){

	}

    /**
     * Shared by all fifteen clients; no callback says which client raised it, and each one only
     * logs its name through LogUtil.LogError.
     */
    IChannelAdsListener adsListener = new IChannelAdsListener()
    {
        @Override
        public void onAdLoaded()
        {
            LogUtil.LogError(" onAdLoaded");
            // todo 广告加载成功
        }

        @Override
        public void onAdFailedToLoad(String message)
        {
            LogUtil.LogError(" onAdFailedToLoad");
            // todo 广告加载失败
        }

        @Override
        public void onAdOpening()
        {
            LogUtil.LogError(" onAdOpening");
            // todo 广告加载时
        }

        @Override
        public void onAdStarted()
        {
            LogUtil.LogError(" onAdStarted");
            // todo 广告开始播放
        }

        @Override
        public void onAdRewarded(String message)
        {
            LogUtil.LogError(" onAdRewarded");
            // todo //播放完成给予奖励
        }

        @Override
        public void onAdClick()
        {
            LogUtil.LogError(" onAdClick");
            // todo 广告点击时
        }

        @Override
        public void onAdClosed()
        {
            LogUtil.LogError(" onAdClosed");
            // todo 关闭广告时
        }

        @Override
        public void onAdLeavingApplication()
        {
            LogUtil.LogError(" onAdLeavingApplication");
            // todo 离开应用时
        }

		@Override
		public void onVideoCloseAfterComplete()
		{
			LogUtil.LogError(" onVideoCloseAfterComplete");
			// 激励视频播放后点击关闭按钮
		}

        @Override
        public void onFrequency()
        {
            LogUtil.LogError(" onFrequency");
            // todo 频次控制等原因被限制
        }

        @Override
        public void onNetError(String message)
        {
            LogUtil.LogError(" onNetError");
            // todo 网络原因导致广告无法发自动重试几次不成功回调此处
        }
    };
	// 版本升级
	public void UpdateVesion()
	{
		Log.d("版本更新", "");
		
	}
	
	// 上报接口
	public static void ycoolsendEvent(final String event, final String data)
	{
		Log.d("YKSDK上报数据", event + "//" + data);
		
	}
	
	// 展示广告节点
	public static boolean ShowAd(final String label)
	{
		int adid = Integer.valueOf(label);
		Log.d("YKSDK", "展示广告节点: " + adid);

		switch (adid)
		{
		case 1:
			mcActivity.channelAdsClient1.ShowChannelAds();
			break;
		case 2:
			mcActivity.channelAdsClient2.ShowChannelAds();
			break;
		case 3:
			mcActivity.channelAdsClient3.ShowChannelAds();
			break;
		case 4:
			mcActivity.channelAdsClient4.ShowChannelAds();
			break;
		case 5:
			mcActivity.channelAdsClient5.ShowChannelAds();
			break;
		case 6:
			mcActivity.channelAdsClient6.ShowChannelAds();
			break;
		case 7:
			mcActivity.channelAdsClient7.ShowChannelAds();
			break;
		case 8:
			mcActivity.channelAdsClient8.ShowChannelAds();
			break;
		case 9:
			mcActivity.channelAdsClient9.ShowChannelAds();
			break;
		case 10:
			mcActivity.channelAdsClient10.ShowChannelAds();
			break;
		case 11:
			mcActivity.channelAdsClient11.ShowChannelAds();
			break;
		case 12:
			mcActivity.channelAdsClient12.ShowChannelAds();
			break;
		case 13:
			mcActivity.channelAdsClient13.ShowChannelAds();
			break;
		case 14:
			mcActivity.channelAdsClient14.ShowChannelAds();
			break;
			case 15:
				mcActivity.channelAdsClient15.ShowChannelAds();
				break;
		default:
			Log.d("YKSDK", "展示广告节点错误");
			break;
		}
		return true;
	}
	
	// 隐藏广告节点
	public static boolean HideAd(final String label)
	{
		int adid = Integer.valueOf(label);
		Log.d("YKSDK", "隐藏广告节点: " + adid);
		
		switch(adid)
		{
		case 1:
			mcActivity.channelAdsClient1.HideChannelAds();
			break;
		case 2:
			mcActivity.channelAdsClient2.HideChannelAds();
			break;
		case 3:
			mcActivity.channelAdsClient3.HideChannelAds();
			break;
		case 4:
			mcActivity.channelAdsClient4.HideChannelAds();
			break;
		case 5:
			mcActivity.channelAdsClient5.HideChannelAds();
			break;
		case 6:
			mcActivity.channelAdsClient6.HideChannelAds();
			break;
		case 7:
			mcActivity.channelAdsClient7.HideChannelAds();
			break;
		case 8:
			mcActivity.channelAdsClient8.HideChannelAds();
			break;
		case 9:
			mcActivity.channelAdsClient9.HideChannelAds();
			break;
		case 10:
			mcActivity.channelAdsClient10.HideChannelAds();
			break;
		case 11:
			mcActivity.channelAdsClient11.HideChannelAds();
			break;
		case 12:
			mcActivity.channelAdsClient12.HideChannelAds();
			break;
		case 13:
			mcActivity.channelAdsClient13.HideChannelAds();
			break;
		case 14:
			mcActivity.channelAdsClient14.HideChannelAds();
			break;
		case 15:
			mcActivity.channelAdsClient15.HideChannelAds();
			break;
		default:
			Log.d("YKSDK", "隐藏广告节点错误");
			break;
		}
		return true;
	
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		System.out.println("onResume");
		// The null check skips forwarding while ChannelControl.instance is not set.
		if(ChannelControl.instance != null)
		{
			ChannelControl.instance.onResume(this);
		}
		
	}
	
	@Override /* 暂停 */
	public void onPause()
	{
		super.onPause();
	}
	
	@Override /* 开始 */
	public void onStart()
	{
		super.onStart();
	}
	
	@Override/* 停止 */
	public void onStop()
	{
		super.onStop();
		System.out.println("onStop");
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Unlike onResume, this forwards to ChannelControl.instance without checking it for null.
		ChannelControl.instance.onNewIntent(intent);
	}
	
	@Override/* 销毁 */
	public void onDestroy()
	{
		super.onDestroy();
		System.out.println("onDestroy");
	}
	
	@Override
	public void onRestart()
	{
		super.onRestart();
		// onRestart runs only when a stopped activity comes back, after onStop and before onStart,
		// so this init runs on return to the app and not on first launch.
		new HotSplashActivity().doInit(this);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
}
