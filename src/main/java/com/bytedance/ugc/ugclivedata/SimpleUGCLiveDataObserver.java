/*
 * Delivers changes of one SimpleUGCLiveData at a time to doChanged, deduplicated by the numeric
 * stamp that the live data's getValue returns. Each register call first unregisters from the
 * previous target, then subscribes the inner SimpleUGCObserver either for good or bound to an
 * activity or fragment lifecycle. unregister resets the last stamp to -1, so after re-registering
 * any stamp of zero or more counts as new.
 */
package com.bytedance.ugc.ugclivedata;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

@Keep
public abstract class SimpleUGCLiveDataObserver<T extends SimpleUGCLiveData> {
    final private SimpleUGCObserver observer = new SimpleUGCObserver();
    public T liveData = null;
    private static final int DEFAULT_TIME_STAMP = -1;
    private long updateTimeMillis = DEFAULT_TIME_STAMP;

    public abstract void doChanged(@NonNull T liveData);

    @Deprecated
    public void register(T target) {
        unregister();
        liveData = target;
        if (liveData != null) {
            liveData.observeForever(observer);
        }
    }

    public void registerForever(T target) {
        unregister();
        liveData = target;
        if (liveData != null) {
            liveData.observeForever(observer);
        }
    }

    public void unregister() {
        updateTimeMillis = DEFAULT_TIME_STAMP;
        if (liveData != null) {
            liveData.removeObserver(observer);
        }
    }

    public void register(@NonNull FragmentActivity hostA, @NonNull T target) {
        unregister();
        liveData = target;
        liveData.observe(hostA, observer);
    }

    public void register(@NonNull Fragment hostF, @NonNull T target) {
        unregister();
        liveData = target;
        liveData.observe(hostF, observer);
    }

    public class SimpleUGCObserver extends UGCObserver {

        @Override
        public void onUpdate() {
            if (liveData != null) {
                long timeMillis = liveData.getValue();
                // Equal or older stamps are dropped, so repeated notifications for one change
                // reach doChanged only once.
                if (updateTimeMillis < timeMillis) {
                    updateTimeMillis = timeMillis;
                    doChanged(liveData);
                }
            }

        }
    }

}
