/*
 * Writes debug and error log lines, both under the single tag Constants.TAG.
 */
package com.wellavo;

import android.util.Log;

import com.wellavo.constants.Constants;

public class LogUtil {
    public static void Log(String msg) {
        Log.d(Constants.TAG, msg);
    }

    public static void LogError(String msg) {
        Log.e(Constants.TAG, msg);
    }
}
