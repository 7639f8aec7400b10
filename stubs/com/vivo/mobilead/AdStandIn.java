/*
 * Stand-in for the store's ad SDK, which no registry serves: not the SDK, only enough for the
 * project's code to run. Every load answers later on the main thread; every view is a plain solid
 * placeholder. A test's own call can make the next load fail or choose the next native ads.
 */
package com.vivo.mobilead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

public final class AdStandIn {
    /** How long a stand-in video plays and a splash stays, in milliseconds. */
    public static final long PLAY_MS = 3000;

    private static boolean failNext;
    private static List<NativeResponse> nextNativeAds;

    private AdStandIn() {
    }

    /** Test hook: the next load of any ad answers with a failure. */
    public static void failNextLoad() {
        failNext = true;
    }

    /** Test hook: the next native load answers with these ads (an empty list is allowed). */
    public static void nextNativeAds(List<NativeResponse> ads) {
        nextNativeAds = ads;
    }

    public static boolean takeFailure() {
        boolean fail = failNext;
        failNext = false;
        return fail;
    }

    public static List<NativeResponse> takeNativeAds() {
        List<NativeResponse> ads = nextNativeAds;
        nextNativeAds = null;
        return ads;
    }

    public static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs the answer after the caller has returned, on the main thread. */
    public static void later(Runnable answer) {
        main().post(answer);
    }

    /** A solid block with a word on it, standing for an ad's creative. */
    public static TextView placeholder(Context context, int color, String word) {
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(word);
        return view;
    }

    /**
     * A full-screen ad over the activity; a tap on it closes it and runs onClose. A given played
     * runs after PLAY_MS unless the tap comes first.
     */
    public static View showOverlay(Activity activity, String word, final Runnable played, final Runnable onClose) {
        final Handler player = main();
        final TextView view = placeholder(activity, Color.rgb(40, 60, 120), word + "（点击关闭）");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) v.getParent()).removeView(v);
                if (played != null) {
                    player.removeCallbacks(played);
                }
                onClose.run();
            }
        });
        activity.addContentView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (played != null) {
            player.postDelayed(played, PLAY_MS);
        }
        return view;
    }

    /** The app's own icon as an image address that image loaders read locally. */
    public static String localImage(Context context) {
        return "android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon;
    }
}
