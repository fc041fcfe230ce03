// Stand-in for the Lynx renderer's font cache (com.lynx.tasm.behavior.shadow.text.TypefaceCache):
// the typefaces that text nodes look up by font family name and style.
package com.lynx.tasm.behavior.shadow.text;

import android.graphics.Typeface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCache {
    private static final Map<String, Typeface> CACHE = new ConcurrentHashMap<>();

    private static String key(String fontFamily, int style) {
        return fontFamily + "#" + style;
    }

    public static boolean containsTypeface(String fontFamily, int style) {
        return CACHE.containsKey(key(fontFamily, style));
    }

    public static void cacheTypeface(String fontFamily, int style, Typeface typeface) {
        CACHE.put(key(fontFamily, style), typeface);
    }
}
