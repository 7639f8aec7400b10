/*
 * Fills the dialog's named views from the product. Confirm dismisses the dialog and hands the same
 * product to ChannelControl.InitiatePurchase; closing goes through ChannelDialog's close_btn.
 */
package com.wellavo.channelSDK.Android;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.wellavo.expand.ChannelDialog;

/**
 * Asks before a purchase: shows the product; confirm buys it, close cancels.
 */
public class ConfirmBuyDialog extends ChannelDialog {
    /**
     * The view must contain the ids confirm_name, confirm_desc, confirm_price, confirm_ok and
     * close_btn. If one is missing, find returns null and the constructor throws.
     */
    public ConfirmBuyDialog(Activity activity, int width, int height, View view, final ProductInfo product,
                            final ChannelControl channelControl) {
        super(activity, width, height, view);
        ((TextView) find("confirm_name")).setText(product.getProductName());
        ((TextView) find("confirm_desc")).setText(product.getProductDes());
        ((TextView) find("confirm_price")).setText("价格：" + product.getProductPrice());
        find("confirm_ok").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                channelControl.InitiatePurchase(product);
            }
        });
    }
}
