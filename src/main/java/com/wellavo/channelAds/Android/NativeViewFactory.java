/*
 * Builds the on-screen view for one native ad response, with one builder per material layout. Each
 * inflates its layout into a VivoNativeAdContainer, fills title, text and images (images through
 * Picasso), sets the ad-mark logo or label through renderAdLogoAndTag, and ends by passing the
 * container to the response's registerView before returning it. The multi-image and large-image
 * builders wait for the first global layout so they can size their images from measured widths and
 * the source dimensions before loading them. setButton picks the install button background from
 * the app status, and dp2px converts dp to pixels for the size math. Every method is static and
 * keeps no state.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.wellavo.LogUtil;
import com.wellavo.vivo.R;

public class NativeViewFactory
{

    /**
     * Text-only layout with title, description and an optional icon; no creative view is handed to
     * registerView.
     */
    public static View CreateNoneImageAdView(NativeResponse adItem, Activity _activity) {
        // Inflated with no parent, so the container gets its layout params only when
        // NativeStreamAd adds it to the overlay.
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(_activity).inflate(R.layout.layout_stream_no_image, null);
        ImageView ivIcon = adView.findViewById(R.id.iv_icon);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        TextView tvDesc = adView.findViewById(R.id.tv_desc);
        tvTitle.setText(adItem.getTitle());
        tvDesc.setText(adItem.getDesc());
        // As in the large-image view, an empty icon URL leaves the icon as the layout defines it.
        if (!TextUtils.isEmpty(adItem.getIconUrl())) {
            Picasso.with(_activity).load(adItem.getIconUrl()).into(ivIcon);
        }
        renderAdLogoAndTag(adView, adItem, _activity);
        // View 为广告的容器，clickViews 为可点击的 view 列表，creativeViews 为可点击的下载按钮view
        adItem.registerView(adView, null, null);
        return adView;
    }


    /**
     * Shows three images side by side; getImgUrl() must hold at least three entries and
     * getImgDimensions() at least two, since indexes 0 to 2 and 0 to 1 are read without checks.
     */
    public static View CreateMultiImageAdView(NativeResponse adItem, Activity _activity) {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(_activity).inflate(R.layout.layout_stream_multi_image, null);
        LinearLayout llMultiImage = adView.findViewById(R.id.ll_multi_image);
        ImageView ivImage = adView.findViewById(R.id.iv_image);
        ImageView ivImage1 = adView.findViewById(R.id.iv_image1);
        ImageView ivImage2 = adView.findViewById(R.id.iv_image2);
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        TextView tvAppTitle = adView.findViewById(R.id.tv_app_title);
        Button btnInstall = adView.findViewById(R.id.btn_install);
        // Measured sizes exist only after layout, so the sizing runs in the first global layout
        // callback, which removes itself first so it runs only once.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 先确保图片的尺寸就位
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    // removeGlobalOnLayoutListener is the older name of the same call, used below
                    // API 16.
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int imageWidth = adItem.getImgDimensions()[0]; // 图片原宽度
                int imageHeight = adItem.getImgDimensions()[1]; // 图片原高度
                // Each image gets a third of the row after 2 dp are subtracted; a 1082 px row at
                // 3x density loses 6 px, giving (1082 - 6) / 3 = 358 px.
                int width = (llMultiImage.getMeasuredWidth() - dp2px(_activity, 2)) / 3; // 图片显示宽度
                // The float division keeps the source aspect ratio: a 228 x 150 source at 358 px
                // wide gives round(358 / 228 × 150) = round(235.53) = 236 px. A zero source width
                // makes the quotient infinite instead of throwing.
                int height = Math.round((float) width / imageWidth * imageHeight); // 图片显示高度
                // All three image views get the same size, computed from the single pair of source
                // dimensions.
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams1.width = width;
                layoutParams1.height = height;
                ivImage.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivImage1.getLayoutParams();
                layoutParams2.width = width;
                layoutParams2.height = height;
                ivImage1.setLayoutParams(layoutParams2);
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) ivImage2.getLayoutParams();
                layoutParams3.width = width;
                layoutParams3.height = height;
                ivImage2.setLayoutParams(layoutParams3);
                // Images are loaded only after their sizes are set, and noFade draws them without
                // Picasso's fade-in.
                Picasso.with(_activity).load(adItem.getImgUrl().get(0)).noFade().into(ivImage);
                Picasso.with(_activity).load(adItem.getImgUrl().get(1)).noFade().into(ivImage1);
                Picasso.with(_activity).load(adItem.getImgUrl().get(2)).noFade().into(ivImage2);
            }
        });
        // ad type 1: web ad, 8: no install button
        if (adItem.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
        } else {
            tvAppTitle.setText(adItem.getTitle());
            if (adItem.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                // Any ad type other than 1 and 8 shows the install button with a background chosen
                // from the app status.
                setButton(btnInstall, adItem, _activity);
            }
        }
        renderAdLogoAndTag(adView, adItem, _activity);
        // View 为广告的容器，clickViews 为可点击的 view 列表，creativeViews 为可点击的下载按钮view
        adItem.registerView(adView, null, btnInstall);
        return adView;
    }


    /**
     * One wide image with an optional icon; as in the multi-image view, the image is loaded only
     * after layout so its height can be set first.
     */
    public static View CreateLargeImageAdView(NativeResponse adItem, Activity _activity) {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(_activity).inflate(R.layout.layout_stream_large_image, null);
        ImageView ivImage = adView.findViewById(R.id.iv_image);
        ImageView ivIcon = adView.findViewById(R.id.iv_icon);
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        TextView tvAppTitle = adView.findViewById(R.id.tv_app_title);
        Button btnInstall = adView.findViewById(R.id.btn_install);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 先确保图片的尺寸就位
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int imageWidth = adItem.getImgDimensions()[0]; // 图片原宽度
                int imageHeight = adItem.getImgDimensions()[1]; // 图片原高度
                // Only the height changes and the width stays as measured; a 1080 px wide view
                // with a 1280 x 720 source gets round(1080 / 1280 × 720) = round(607.5) = 608 px.
                int width = ivImage.getMeasuredWidth(); // 图片显示宽度
                int height = Math.round((float) width / imageWidth * imageHeight); // 图片显示高度
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.height = height;
                ivImage.setLayoutParams(layoutParams);
                Picasso.with(_activity).load(adItem.getImgUrl().get(0)).noFade().into(ivImage);
            }
        });
        if (!TextUtils.isEmpty(adItem.getIconUrl())) {
            Picasso.with(_activity).load(adItem.getIconUrl()).into(ivIcon);
        }
        // Type 1 ads show the title above the image and hide the app row; other types hide that
        // title and put it in the app row.
        if (adItem.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
            tvTitle.setText(adItem.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            tvAppTitle.setText(adItem.getTitle());
            if (adItem.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(btnInstall, adItem, _activity);
            }
        }
        renderAdLogoAndTag(adView, adItem, _activity);
        // View 为广告的容器，clickViews 为可点击的 view 列表，creativeViews 为可点击的下载按钮view
        adItem.registerView(adView, null, btnInstall);
        return adView;
    }


    /**
     * Small image with a title; the first image URL is loaded without an emptiness check, so the
     * list must hold at least one entry, and no creative view is registered.
     */
    public static View CreateTinyImageAdView(NativeResponse adItem, Activity _activity) {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(_activity).inflate(R.layout.layout_stream_tiny_image, null);
        ImageView ivImage = adView.findViewById(R.id.iv_image);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        Picasso.with(_activity).load(adItem.getImgUrl().get(0)).into(ivImage);
        tvTitle.setText(adItem.getTitle());
        renderAdLogoAndTag(adView, adItem, _activity);
        // View 为广告的容器，clickViews 为可点击的 view 列表，creativeViews 为可点击的下载按钮view
        adItem.registerView(adView, null, null);
        return adView;
    }


    /**
     * The four-argument registerView also receives the NativeVideoView, and playback starts right
     * after registration.
     */
    public static View CreateNativeVideoAdView(NativeResponse adItem, Activity _activity, boolean isMute) {
        VivoNativeAdContainer vivoNativeAdContainer = (VivoNativeAdContainer) LayoutInflater.from(_activity).inflate(R.layout.layout_stream_video, null);
        NativeVideoView nativeVideoView = vivoNativeAdContainer.findViewById(R.id.nvv_video);
        Button btnInstall = vivoNativeAdContainer.findViewById(R.id.btn_install);
        TextView tvTitle = vivoNativeAdContainer.findViewById(R.id.tv_title);
        tvTitle.setText(adItem.getTitle());
        renderAdLogoAndTag(vivoNativeAdContainer, adItem, _activity);
        adItem.registerView(vivoNativeAdContainer, null, btnInstall, nativeVideoView);
        nativeVideoView.start();

        // start() runs once in any case and a second time when isMute is true.
        if (isMute) {
            nativeVideoView.start();
        }

        // The media listener only logs each playback event, and it is attached after start() has
        // been called.
        nativeVideoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                LogUtil.LogError("native onVideoStart");
            }

            @Override
            public void onVideoPause() {
                LogUtil.LogError("native onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                LogUtil.LogError("native onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError videoAdError) {
                LogUtil.LogError("native onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                LogUtil.LogError("native onVideoCompletion");
            }
        });

        return vivoNativeAdContainer;
    }

    /**
     * Shared by every builder, so each layout must contain both iv_ad_mark_logo and
     * tv_ad_mark_text; exactly one of the two is made visible.
     */
    private static void renderAdLogoAndTag(View view, NativeResponse nativeResponse, Activity _activity) {
        ImageView ivAdMarkLogo = view.findViewById(R.id.iv_ad_mark_logo);
        TextView tvAdMarkText = view.findViewById(R.id.tv_ad_mark_text);
        // A mark image URL takes priority; the text label is used only when that URL is empty.
        if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            Picasso.with(_activity).load(nativeResponse.getAdMarkUrl()).into(ivAdMarkLogo);
        } else {
            // Falls back from the mark text to the ad tag and then to a fixed default label, so
            // the label is never empty.
            String adMarkText;
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkText())) {
                adMarkText = nativeResponse.getAdMarkText();
            } else if (!TextUtils.isEmpty(nativeResponse.getAdTag())) {
                adMarkText = nativeResponse.getAdTag();
            } else {
                adMarkText = "广告";
            }
            tvAdMarkText.setVisibility(View.VISIBLE);
            ivAdMarkLogo.setVisibility(View.GONE);
            tvAdMarkText.setText(adMarkText);
        }
    }

    /**
     * applyDimension multiplies dp by the display density and the cast truncates, so 2 dp at
     * density 2.75 gives 5.5 and then 5 px.
     */
    public static int dp2px(Context _activity, float dp) {
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, _activity.getResources().getDisplayMetrics());
        return (int) scale;
    }

    /**
     * Status 1 and 0 get their own backgrounds and any other status gets the detail background;
     * only the background changes, not the button text.
     */
    private static void setButton(Button button, NativeResponse nativeResponse,Activity _activity) {
        switch (nativeResponse.getAPPStatus()) {
            case 1:
                button.setBackground(_activity.getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            case 0:
                button.setBackground(_activity.getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            default:
                button.setBackground(_activity.getResources().getDrawable(R.drawable.bg_detail_btn));
        }
    }
}
