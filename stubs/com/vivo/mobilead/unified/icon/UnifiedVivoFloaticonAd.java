/*
 * Stand-in for the ad SDK's float icon (see com.vivo.mobilead.AdStandIn): a load answers on the
 * main thread; a show puts a small solid icon at the activity's top left; destroy takes it away.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.UnifiedFullScreenAd;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoFloaticonAd extends UnifiedFullScreenAd {
    private final UnifiedVivoFloaticonListener listener;
    private View iconView;

    public UnifiedVivoFloaticonAd(Activity activity, AdParams params, UnifiedVivoFloaticonListener listener) {
        super(listener);
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        iconView = AdStandIn.placeholder(activity, Color.rgb(150, 40, 150), "图标");
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        activity.addContentView(iconView, new FrameLayout.LayoutParams(160, 160));
        AdStandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        if (iconView != null && iconView.getParent() != null) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
    }
}
