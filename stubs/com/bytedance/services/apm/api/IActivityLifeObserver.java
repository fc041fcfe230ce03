// Stand-in for the APM SDK's activity life observer: the callbacks its observers implement.
package com.bytedance.services.apm.api;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface IActivityLifeObserver {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onFront(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);

    void onBackground(Activity activity);

    void onChange(Activity activity, Fragment fragment);
}
