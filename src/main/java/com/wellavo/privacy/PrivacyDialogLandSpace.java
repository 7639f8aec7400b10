package com.wellavo.privacy;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The privacy consent for landscape games: the agree button and the decline text side by side.
 */
public class PrivacyDialogLandSpace extends PrivacyDialog {
    /**
     * Same dialog as PrivacyDialog, with the agree button to the left of the decline text.
     */
    public PrivacyDialogLandSpace(Context context, String title, CharSequence content, String agree, CharSequence decline) {
        super(context, title, content, agree, decline, LinearLayout.HORIZONTAL);
    }
}
