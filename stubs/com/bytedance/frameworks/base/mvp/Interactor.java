// Stand-in for the vendor's MVP framework SDK: a helper of a presenter with its own view, following the screen lifecycle.
package com.bytedance.frameworks.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Interactor<V> implements LifeCycleReceiver {
    private final Context context;
    private V mvpView;

    public Interactor(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void attachView(V view) {
        mvpView = view;
    }

    public void detachView() {
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public boolean hasMvpView() {
        return mvpView != null;
    }

    @Override public void onStart() {}

    @Override public void onResume() {}

    @Override public void onPause() {}

    @Override public void onStop() {}

    @Override public void onDestroy() {}

    @Override public void onSaveInstance(Bundle outState) {}

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
