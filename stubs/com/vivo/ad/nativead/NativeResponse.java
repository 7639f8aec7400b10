/*
 * Stand-in for one native ad of the ad SDK (see com.vivo.mobilead.AdStandIn). A test builds its
 * own with the fields it wants; registerView makes the given views report clicks.
 */
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Arrays;
import java.util.List;

public class NativeResponse {
    private final int materialMode;
    private final int adType;
    private final int appStatus;
    private final List<String> imgUrls;
    private NativeAdListener listener;

    /** materialMode: -1 none, 1 multi image, 2 large image, 4 video; adType: 1 web, 2 app, 8 no button. */
    public NativeResponse(int materialMode, int adType, int appStatus, String... imgUrls) {
        this.materialMode = materialMode;
        this.adType = adType;
        this.appStatus = appStatus;
        this.imgUrls = Arrays.asList(imgUrls);
    }

    /** Called by the stand-in's loader, so clicks reach the listener of the load. */
    public void bind(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return "替身广告";
    }

    public String getDesc() {
        return "本地替身广告，不联网";
    }

    public String getIconUrl() {
        return imgUrls.isEmpty() ? null : imgUrls.get(0);
    }

    public List<String> getImgUrl() {
        return imgUrls;
    }

    public int[] getImgDimensions() {
        return new int[]{1280, 720};
    }

    public int getAdType() {
        return adType;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public String getAdMarkUrl() {
        return "";
    }

    public String getAdMarkText() {
        return "";
    }

    public String getAdTag() {
        return "";
    }

    public void registerView(VivoNativeAdContainer container, View clickView, View creativeView) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(NativeResponse.this);
                }
            }
        };
        for (View view : new View[]{container, clickView, creativeView}) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
    }

    public void registerView(VivoNativeAdContainer container, View clickView, View creativeView, NativeVideoView videoView) {
        registerView(container, clickView, creativeView);
    }
}
