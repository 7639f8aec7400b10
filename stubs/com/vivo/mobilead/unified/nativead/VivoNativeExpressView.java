/* Stand-in for the ad SDK's native express view: a solid block with a word (see com.vivo.mobilead.AdStandIn). */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.vivo.mobilead.AdStandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    public VivoNativeExpressView(Context context) {
        super(context);
        addView(AdStandIn.placeholder(context, Color.rgb(20, 110, 140), "原生模板广告"));
    }

    public void setMediaListener(MediaListener listener) {
    }
}
