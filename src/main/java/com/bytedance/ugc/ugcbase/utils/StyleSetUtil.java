/*
 * Keeps one shared StyleSetUtil, created when InnerHolder is first initialized.
 */
package com.bytedance.ugc.ugcbase.utils;

public class StyleSetUtil {

    public static class InnerHolder {
        public static final StyleSetUtil INSTANCE = new StyleSetUtil();
    }
}
