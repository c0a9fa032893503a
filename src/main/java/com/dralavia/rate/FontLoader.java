package com.dralavia.rate;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces by asset file name and keeps them, so each font file is read once. A name that
 * is no asset (such as "sans-serif") gives the system font family of that name.
 */
public class FontLoader {
    private static final FontLoader instance = new FontLoader();
    private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static FontLoader getInstance() {
        return instance;
    }

    public synchronized Typeface getTypeface(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (RuntimeException e) {
                typeface = Typeface.create(name, Typeface.NORMAL);
            }
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
