/*
 * Measures intervals on SystemClock.elapsedRealtime, a monotonic clock that keeps counting through
 * deep sleep. Start or resume opens an interval, and pause or stop closes it and returns its
 * length in milliseconds.
 */
package com.bytedance.article.common.impression;

import android.os.SystemClock;

public class TimeCounter {
    private boolean mIsResumed;
    private long mLastResumeTime;
    private long mStartTime;

    private void reset() {
        this.mIsResumed = false;
        this.mStartTime = 0;
        this.mLastResumeTime = 0;
    }

    public long getCurrentDuration() {
        return isResumed() ? SystemClock.elapsedRealtime() - this.mLastResumeTime : 0;
    }

    public boolean isResumed() {
        return this.mIsResumed;
    }

    /**
     * Returns only the interval opened by the latest start or resume, not a running total. For
     * example, resume at 1000 ms and pause at 1500 ms returns 500, and a second pause returns 0.
     */
    public long pause() {
        if (!this.mIsResumed) {
            return 0;
        }
        this.mIsResumed = false;
        return SystemClock.elapsedRealtime() - this.mLastResumeTime;
    }

    public void resume() {
        if (!this.mIsResumed) {
            this.mIsResumed = true;
            this.mLastResumeTime = SystemClock.elapsedRealtime();
        }
    }

    public void start() {
        reset();
        this.mIsResumed = true;
        this.mStartTime = SystemClock.elapsedRealtime();
        this.mLastResumeTime = this.mStartTime;
    }

    public long stop() {
        if (!this.mIsResumed) {
            return 0;
        }
        this.mIsResumed = false;
        return SystemClock.elapsedRealtime() - this.mLastResumeTime;
    }
}
