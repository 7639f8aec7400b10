/*
 * Builds its screen in code with no layout: one centred TextView. A main-looper delay then starts
 * the activity named by Constants.NativeAdsActivityBackToMainActivity. The activity finishes
 * itself, so Back does not return here.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.wellavo.constants.Constants;

/**
 * 健康忠告: shows the health advice for a moment, then opens the game's main activity.
 */
public class LogoActivity extends Activity {
    /**
     * Delay in milliseconds before moving on; LaunchTest idles the looper three seconds to get
     * past it.
     */
    static final long SHOW_MS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView advice = new TextView(this);
        advice.setGravity(Gravity.CENTER);
        advice.setTextSize(18);
        advice.setText("健康游戏忠告\n\n抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防受骗上当。\n"
                + "适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。");
        setContentView(advice);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // Resolves the target by its class-name string, so that class must be declared in
                // this app's manifest for startActivity to find it.
                intent.setClassName(LogoActivity.this, Constants.NativeAdsActivityBackToMainActivity);
                startActivity(intent);
                finish();
            }
        }, SHOW_MS);
    }
}
