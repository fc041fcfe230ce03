package com.bytedance.ugc.ugclivedata;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Live data whose value is only a rising time stamp: updateTimeStamp tells observers that the
 * holder's fields changed, and they read the fields themselves.
 */
@Keep
public class SimpleUGCLiveData extends UGCLiveData<Long> {
    private static long lastStamp;

    @NonNull
    @Override
    public Long getValue() {
        Long value = super.getValue();
        return value == null ? 0L : value;
    }

    /** Stamps are strictly increasing, so observers never skip an update made in the same millisecond. */
    public void updateTimeStamp() {
        long stamp;
        synchronized (SimpleUGCLiveData.class) {
            lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
            stamp = lastStamp;
        }
        setValueAsync(stamp);
    }
}
