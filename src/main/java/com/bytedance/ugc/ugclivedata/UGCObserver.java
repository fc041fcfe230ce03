/*
 * Turns an androidx Observer into a parameterless callback: liveDataObserver ignores the object it
 * receives and calls onUpdate, so subclasses read the current value themselves.
 */
package com.bytedance.ugc.ugclivedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public abstract class UGCObserver {
    @NonNull
    public final Observer<Object> liveDataObserver = new ObserverV7();

    /**LiveData 发生变化时回调此方法*/
    public abstract void onUpdate();

    public static abstract class BaseUGCObserver<T extends UGCLiveData> extends UGCObserver {

    }

    public class ObserverV7 implements Observer<Object> {
        @Override
        public void onChanged(@Nullable Object object) {
            onUpdate();
        }
    }
}
