package com.ss.android.account.utils;

import android.os.SystemClock;
import android.view.View;

/** Click listener that drops clicks coming within the debounce time of the last one it passed. */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static final long DEFAULT_TIME_MS = 500L;

    private final long timeMs;
    private long lastClickTime;

    public DebouncingOnClickListener() {
        this(DEFAULT_TIME_MS);
    }

    public DebouncingOnClickListener(long timeMs) {
        this.timeMs = timeMs;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < timeMs) {
            return;
        }
        lastClickTime = now;
        doClick(v);
    }

    public abstract void doClick(View v);
}
