package com.bytedance.android.gaia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.android.gaia.IComponent;
import com.bytedance.android.gaia.IStrongRefContainer;
import com.bytedance.android.gaia.monitor.LifeCycleInvoker;
import com.bytedance.android.gaia.monitor.LifeCycleMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment: keeps active, view-valid and destroyed flags, passes lifecycle events to
 * registered monitors, and holds strong references until destroy.
 */
public abstract class AbsFragment extends Fragment implements IComponent, LifeCycleInvoker, IStrongRefContainer {
    protected boolean mStatusActive;
    protected boolean mStatusViewValid;
    protected boolean mStatusDestroyed;
    private final List<LifeCycleMonitor> mMonitors = new ArrayList<>();
    private List<Object> mStrongRefContainer;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusViewValid = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatusActive = true;
        for (LifeCycleMonitor m : new ArrayList<>(mMonitors)) {
            m.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatusActive = false;
        for (LifeCycleMonitor m : new ArrayList<>(mMonitors)) {
            m.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (LifeCycleMonitor m : new ArrayList<>(mMonitors)) {
            m.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        mStatusViewValid = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStatusDestroyed = true;
        for (LifeCycleMonitor m : new ArrayList<>(mMonitors)) {
            m.onDestroy();
        }
        mMonitors.clear();
        mStrongRefContainer = null;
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

    @Override
    public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
        if (monitor != null && !mMonitors.contains(monitor)) {
            mMonitors.add(monitor);
        }
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
        mMonitors.remove(monitor);
    }

    @Override
    public <T> T putToStrongRefContainer(T t) {
        if (mStrongRefContainer == null) {
            mStrongRefContainer = new ArrayList<>();
        }
        mStrongRefContainer.add(t);
        return t;
    }

    @Override
    public <T> void removeFromStrongRefContainer(T t) {
        if (mStrongRefContainer != null) {
            mStrongRefContainer.remove(t);
        }
    }
}
