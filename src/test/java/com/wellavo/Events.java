/*
 * Test helper. listener builds a dynamic proxy for any interface, and each call on it is appended
 * to seen and returns null. text searches a view tree depth-first for a TextView by substring.
 */
package com.wellavo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the callbacks a listener interface receives, as "name" or "name:arg".
 */
public final class Events {
    public final List<String> seen = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Examples: onAdLoaded() records "onAdLoaded" and onNetError("x") records
            // "onNetError:x". Returning null fits only void methods; a primitive return type would
            // throw.
            seen.add(method.getName() + (args == null ? "" : ":" + args[0]));
            return null;
        });
    }

    /** The first view under root whose text contains the given words. */
    public static TextView text(View root, String words) {
        // A matching TextView is returned before its children are searched; Buttons count too,
        // since they extend TextView.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(words)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
