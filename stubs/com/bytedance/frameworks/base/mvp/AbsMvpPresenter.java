// Stand-in for the vendor's MVP framework SDK: the base presenter; passes the screen lifecycle on to its interactors.
package com.bytedance.frameworks.base.mvp;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsMvpPresenter<V> implements MvpPresenter<V> {
    private final Context context;
    private V mvpView;
    private final List<LifeCycleReceiver> interactors = new ArrayList<>();

    public AbsMvpPresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void attachView(V view) {
        mvpView = view;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public boolean hasMvpView() {
        return mvpView != null;
    }

    public void addInteractor(LifeCycleReceiver interactor) {
        if (interactor != null && !interactors.contains(interactor)) interactors.add(interactor);
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        for (LifeCycleReceiver i : interactors) i.onStart();
    }

    @Override
    public void onResume() {
        for (LifeCycleReceiver i : interactors) i.onResume();
    }

    @Override
    public void onPause() {
        for (LifeCycleReceiver i : interactors) i.onPause();
    }

    @Override
    public void onStop() {
        for (LifeCycleReceiver i : interactors) i.onStop();
    }

    @Override
    public void onDestroy() {
        for (LifeCycleReceiver i : interactors) i.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (LifeCycleReceiver i : interactors) i.onSaveInstance(outState);
    }
}
