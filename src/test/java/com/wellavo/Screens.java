/*
 * Records what a screen shows during tests. texts walks a view tree depth-first and gathers the
 * text of every visible, non-empty TextView. capture lays a root view out at the display size,
 * draws it on a white bitmap, writes it as a numbered PNG under target/screens, and then prints
 * and returns its texts. The static counter is shared by every capture in the JVM, so file names
 * keep the order of the calls.
 */
package com.wellavo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What a person sees of a screen: its visible texts, printed, and a PNG under target/screens/.
 */
public final class Screens {
    /**
     * Incremented before each file name is built, so the third capture named "home" writes
     * 03-home.png.
     */
    private static int count;

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> capture(View root, String name) throws IOException {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // Width is forced to the display width. Height is exact only when the root asks to match
        // its parent; otherwise the root may shrink to its content, up to the display height.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, root.getLayoutParams() != null
                        && root.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                        ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        root.layout(0, 0, width, root.getMeasuredHeight());
        // A root measured zero high still gets a one-pixel bitmap, because Bitmap.createBitmap
        // rejects a zero height.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File file = new File("target/screens", String.format("%02d-%s.png", ++count, name));
        // The directory is created first, because FileOutputStream fails when target/screens does
        // not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = texts(root);
        System.out.println("== " + name + " (" + file + "): " + String.join(" | ", texts));
        return texts;
    }
}
