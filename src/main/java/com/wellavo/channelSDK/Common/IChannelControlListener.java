/*
 * Callbacks from the channel layer to the game, one string each; SettingDialog reports the volume
 * through VolumeControl.
 */
package com.wellavo.channelSDK.Common;

public interface IChannelControlListener {
    void VolumeControl(String message);

    void onResumePurchase(String message);

    void onInitializeFailed(String message);

    void onPurchaseFailed(String message);

    void onPurchaseSuccess(String message);
}
