/*
 * Each getInstance call wraps the "shared_info" preferences file anew. isAgreeProtocol reads false
 * until setIsAgreeProtocl stores a value, and commit writes it before returning.
 */
package com.wellavo.expand;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the player agreed to, kept in the app's preferences.
 */
public class SharedInfoService {
    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        preferences = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        return preferences.getBoolean("isAgreeProtocol", false);
    }

    public void setIsAgreeProtocl(boolean agree) {
        preferences.edit().putBoolean("isAgreeProtocol", agree).commit();
    }
}
