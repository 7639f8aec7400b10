/*
 * Builds its whole layout in code. The top is a header row where the title fills the spare width
 * beside a close text. The caller's content view sits below it, and a row of two equal-width
 * buttons comes last. The dialog never dismisses itself: each tap only calls out, to the close
 * listener or to the callback, and the owner decides when to dismiss. setCallback and
 * setICloseDlgListener must both be called before the user can tap, or the tap throws a
 * NullPointerException.
 */
package com.wellavo.expand.protocol;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the protocol text under its title, with a close control and OK and cancel buttons.
 */
public class ProtocolDialog extends Dialog {
    private ProtocalDialogCallback mCallback;
    private ICloseDlgListener mCloseDlgListener;

    public interface ProtocalDialogCallback {
        void okCallback(boolean isAgree);

        void cancelCallback();
    }

    public ProtocolDialog(Context context, String title, View content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 24, 32, 24);

        LinearLayout head = new LinearLayout(context);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        // Zero width with weight 1 gives the title all the row width the close text does not use.
        head.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCloseDlgListener.onCloseDlg();
            }
        });
        head.addView(close);
        root.addView(head);
        // Zero height with weight 1 gives the content the vertical space that the header and
        // button row leave.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.cancelCallback();
            }
        });
        // Both buttons take zero width and weight 1, so they split the row evenly.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.okCallback(true);
            }
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setCallback(ProtocalDialogCallback callback) {
        mCallback = callback;
    }

    public void setICloseDlgListener(ICloseDlgListener listener) {
        mCloseDlgListener = listener;
    }
}
