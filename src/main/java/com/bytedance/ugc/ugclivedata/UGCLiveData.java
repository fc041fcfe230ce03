/*
 * Holds a value in a plain field and notifies UGCObserver instances through an inner androidx
 * LiveData that carries no data of its own. setValueAsync stores the value and posts one
 * notification to the main thread; the LiveData then sets null, and observers read getValue
 * themselves. Registering and removing observers runs directly on the main thread or is posted
 * there, because androidx LiveData accepts those calls only on that thread.
 */
package com.bytedance.ugc.ugclivedata;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

/**
 * UGC平台使用的LiveData，封装了androidx的LiveData，并提供向外的接口
 * */
@Keep
public class UGCLiveData<T> {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private T value;


    @NonNull
    private final LiveDataV7 liveDataV7 = new LiveDataV7();

    @Nullable
    public T getValue() {
        return value;
    }

    public void observe(@NonNull FragmentActivity hostA, @NonNull UGCObserver observer) {
        new ObserveRunnable(true, hostA, observer).dispatch();
    }

    public void observe(@NonNull Fragment hostF, @NonNull UGCObserver observer) {
        new ObserveRunnable(true, hostF, observer).dispatch();
    }

    public void observeForever(@NonNull UGCObserver observer) {
        new ObserveRunnable(true, null, observer).dispatch();
    }

    public void removeObserver(@NonNull UGCObserver observer) {
        new ObserveRunnable(false, null, observer).dispatch();
    }


    /**
     * @deprecated 改为使用 setValueAsync
     * */
    @Deprecated
    public void setValue(T value) {
        setValueAsync(value);
    }

    /**
     * 异步通知观察者
     * */
    public void setValueAsync(T value) {
        this.value = value;
        // pending merges updates, so several calls before the posted run give one notification.
        // For setValueAsync(a) then setValueAsync(b), the run happens once and observers read b.
        if (!liveDataV7.pending) {
            liveDataV7.pending = true;

            handler.post(liveDataV7);
        }
    }

    public class ObserveRunnable implements Runnable {

        public final boolean isObserve;
        public final LifecycleOwner owner;
        public final UGCObserver observer;

        public ObserveRunnable(boolean isObserve, LifecycleOwner owner, UGCObserver observer) {
            this.isObserve = isObserve;
            this.owner = owner;
            this.observer = observer;
        }

        public void dispatch() {
            // From any other thread the request is posted, so it takes effect after dispatch
            // returns.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                run();
            } else {
                handler.post(this);
            }
        }

        @Override
        public void run() {
            if (isObserve) {
                if (owner != null) {
                    liveDataV7.observe(owner, observer.liveDataObserver);
                } else {
                    liveDataV7.observeForever(observer.liveDataObserver);
                }
            } else {
                liveDataV7.removeObserver(observer.liveDataObserver);
            }
        }
    }

    public class LiveDataV7 extends LiveData<Object> implements Runnable {
        public volatile boolean pending = false;

        /**
         * The first post sets a LiveData value once, so observers added later still get an
         * onChanged when they become active; LiveData delivers nothing while no value has ever
         * been set.
         */
        public LiveDataV7() {
            // 创建时先投递一次更新
            if (!pending) {
                pending = true;
                handler.post(this);
            }
        }

        @Override
        public void run() {
            // pending is cleared before notifying, so a value set during the callbacks schedules
            // another round.
            pending = false;
            setValue(null);
        }
    }

}
