// Stand-in for the vendor's MVP framework SDK: a presenter bound to one view and to the lifecycle of its screen.
package com.bytedance.frameworks.base.mvp;

import android.os.Bundle;

public interface MvpPresenter<V> {
    void attachView(V view);

    void detachView();

    void onCreate(Bundle extras, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);
}
