/*
 * Base MVP fragment that keeps three public status flags (active, view valid, destroyed) in step
 * with lifecycle callbacks. It forwards pause, resume, stop and destroy to registered lifecycle
 * monitors. It also holds objects in a strong-reference list until destroy. On create it adds a
 * shared lifecycle observer when the interceptor supplies a factory for one, and permission
 * results go to an interceptor callback instead of the superclass.
 */
package com.bytedance.android.gaia.fragment.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.IComponent;
import com.bytedance.android.gaia.IStrongRefContainer;
import com.bytedance.android.gaia.monitor.LifeCycleInvoker;
import com.bytedance.android.gaia.monitor.LifeCycleMonitor;
import com.bytedance.frameworks.app.fragment.AbsMvpFragment;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

import util.weak.SyncWeakContainer;

import java.util.ArrayList;
import java.util.List;

public abstract class SSMvpFragment<P extends MvpPresenter> extends AbsMvpFragment<P>
        implements IComponent, LifeCycleInvoker, IStrongRefContainer {
    private static final String TAG = "SSMvpFragment";
    /**
     * Created on the first non-null put and emptied in onDestroy, so stored objects stay reachable
     * for the fragment's lifetime.
     */
    private List<Object> mStrongRefContainer;

    /**
     * Each loop below checks for null entries from this container before calling a monitor.
     */
    private SyncWeakContainer<LifeCycleMonitor> mMonitors = new SyncWeakContainer<>();

    @Override
    public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
        mMonitors.add(monitor);
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
        mMonitors.remove(monitor);
    }

    @Override
    public boolean isActive() {
        return mStatusActive;
    }

    @Override
    public boolean isDestroyed() {
        return mStatusDestroyed;
    }

    @Override
    public boolean isViewValid() {
        return mStatusViewValid;
    }

    private LifecycleObserver commonLifeCycleObserver;

    /**
     * The observer is built once when the interceptor has a factory. If there is no factory, null
     * is returned and the lookup is retried on the next call.
     */
    private LifecycleObserver getCommonLifeCycleObserver() {
        if (this.commonLifeCycleObserver == null) {
            if (BaseAppInterceptor.INSTANCE.getCommonFragmentLifecycleObserver() != null) {
                this.commonLifeCycleObserver = (LifecycleObserver) BaseAppInterceptor.INSTANCE.getCommonFragmentLifecycleObserver().invoke();
            }
        }
        return commonLifeCycleObserver;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is registered after the superclass onCreate, and all three status flags
        // then start false until view creation and resume set them.
        if (getCommonLifeCycleObserver() != null) {
            getLifecycle().addObserver(getCommonLifeCycleObserver());
        }
        mStatusActive = false;
        mStatusViewValid = false;
        mStatusDestroyed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass is not called, so a null interceptor callback means the result is
        // dropped.
        if (BaseAppInterceptor.INSTANCE.getFragmentPermissionNotification() != null) {
            BaseAppInterceptor.INSTANCE.getFragmentPermissionNotification().invoke(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStatusViewValid = false;
        mStatusDestroyed = true;
        // Monitors are notified and then the container is cleared, so no monitor receives calls
        // after destroy.
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onDestroy();
                }
            }
            mMonitors.clear();
        }

        if (mStrongRefContainer != null) {
            mStrongRefContainer.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view flag is cleared here; mStatusDestroyed stays false because the fragment
        // can create a new view later.
        mStatusViewValid = false;
    }

    /**
     * These flags are public and written only by the lifecycle callbacks in this class; onPause
     * and onStop both set mStatusActive to false, and only onResume sets it to true.
     */
    public boolean mStatusDestroyed = false;
    public boolean mStatusActive = false;
    public boolean mStatusViewValid = false;

    @Override
    public void onPause() {
        super.onPause();
        mStatusActive = false;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onPause();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatusActive = true;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onResume();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        // The flag is put into the bundle before the superclass saves state, so it is stored along
        // with the rest.
        if (outState != null) {
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        mStatusActive = false;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if (monitor != null) {
                    monitor.onStop();
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusViewValid = true;
    }

    @Override
    public <T> T putToStrongRefContainer(T obj) {
        // A null argument returns null without creating the list. The same object can be added
        // more than once, and each remove call takes out one occurrence.
        if (obj == null) {
            return obj;
        }
        if (mStrongRefContainer == null) {
            mStrongRefContainer = new ArrayList<>();
        }
        mStrongRefContainer.add(obj);
        return obj;
    }

    @Override
    public <T> void removeFromStrongRefContainer(T obj) {
        if (obj == null || mStrongRefContainer == null) {
            return;
        }
        mStrongRefContainer.remove(obj);
    }
}
