package com.wellavo.expand;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * A dialog that shows an inflated view; the view's "close_btn" closes it. A width and height
 * above 0 size the window, 0 keeps the view's own size.
 */
public class ChannelDialog extends Dialog {
    protected final View mView;

    public ChannelDialog(Activity activity, int width, int height, View view) {
        super(activity);
        mView = view;
        // Must come before setContentView, because the platform rejects window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        if (width > 0 && height > 0) {
            getWindow().setLayout(width, height);
        }
        // The view must contain close_btn, or this line fails.
        find("close_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Looks up the id by name in the app's package. getIdentifier returns 0 for an unknown name.
     */
    protected <T extends View> T find(String name) {
        return mView.findViewById(getContext().getResources().getIdentifier(name, "id", getContext().getPackageName()));
    }
}
