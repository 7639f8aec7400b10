/*
 * Reads the slider range and starting value from ChannelControl.instance, so ChannelControl must
 * exist before this dialog opens. Each user drag is written back there first and reported to the
 * game after that.
 */
package com.wellavo.expand;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.wellavo.channelSDK.Android.ChannelControl;
import com.wellavo.channelSDK.Common.IChannelControlListener;

/**
 * Settings: the music volume, set through ChannelControl and reported to the game.
 */
public class SettingDialog extends ChannelDialog {
    public SettingDialog(Activity activity, int width, int height, View view, final IChannelControlListener listener) {
        super(activity, width, height, view);
        SeekBar volume = find("volume_seekbar");
        volume.setMax(ChannelControl.instance.maxVolumn);
        volume.setProgress(ChannelControl.instance.getCurrentVolumn());
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags pass; programmatic setProgress calls neither change the volume
                // nor reach the game.
                if (fromUser) {
                    ChannelControl.instance.setVolumn(String.valueOf(progress));
                    // The same progress, as a string such as "7", goes first to setVolumn and then
                    // to the game's VolumeControl.
                    listener.VolumeControl(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
