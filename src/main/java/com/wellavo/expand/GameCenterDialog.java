/*
 * Wraps the given view in a ChannelDialog; the inherited close_btn handler is the only one wired
 * here.
 */
package com.wellavo.expand;

import android.app.Activity;
import android.view.View;

import com.wellavo.channelSDK.Common.IChannelControlListener;

public class GameCenterDialog extends ChannelDialog {
    public GameCenterDialog(Activity activity, int width, int height, View view, IChannelControlListener listener) {
        super(activity, width, height, view);
    }
}
