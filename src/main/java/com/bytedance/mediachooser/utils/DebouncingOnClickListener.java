package com.bytedance.mediachooser.utils;

/**
 * The media chooser's name for the shared click listener that drops repeated clicks.
 */
public abstract class DebouncingOnClickListener extends com.ss.android.account.utils.DebouncingOnClickListener {
}
