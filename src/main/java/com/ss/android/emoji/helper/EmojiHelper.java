package com.ss.android.emoji.helper;

/**
 * Where the emoji board was opened from, sent as "source" with the emoji click events; null when
 * no page has set it.
 */
public class EmojiHelper {
    public static String mSource;
}
