/*
 * Lays out a title, the content and a button row in code. Agree and decline taps go to the
 * ClickInterface set by setClickListener, and the dialog does not dismiss itself. The public
 * constructor stacks the two choices vertically. The protected one takes the row orientation,
 * which PrivacyDialogLandSpace sets to horizontal. setClickListener must be called before any tap,
 * or the tap throws a NullPointerException.
 */
package com.wellavo.privacy;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The privacy consent: a title, a text whose link is clickable, an agree button and a decline
 * text. Portrait: the agree button above the decline text.
 */
public class PrivacyDialog extends Dialog {
    private ClickInterface clickInterface;

    public interface ClickInterface {
        void doCofirm();

        void doCancel();
    }

    public PrivacyDialog(Context context, String title, CharSequence content, String agree, CharSequence decline) {
        this(context, title, content, agree, decline, LinearLayout.VERTICAL);
    }

    protected PrivacyDialog(Context context, String title, CharSequence content, String agree, CharSequence decline,
                            int buttonsOrientation) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 32, 48, 32);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        // LinkMovementMethod makes clickable or URL spans in the CharSequence content respond to
        // taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setPadding(0, 24, 0, 24);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(buttonsOrientation);
        Button agreeButton = new Button(context);
        agreeButton.setText(agree);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.doCofirm();
            }
        });
        buttons.addView(agreeButton);
        // The decline choice is a TextView that takes a CharSequence, so styled spans passed in
        // are kept; its padding enlarges the tap area.
        TextView declineView = new TextView(context);
        declineView.setText(decline);
        declineView.setPadding(24, 24, 24, 24);
        declineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.doCancel();
            }
        });
        buttons.addView(declineView);
        root.addView(buttons);
        setContentView(root);
    }

    public void setClickListener(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }
}
