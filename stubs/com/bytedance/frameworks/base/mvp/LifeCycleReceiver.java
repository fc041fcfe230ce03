// Stand-in for the vendor's MVP framework SDK: an object that follows the lifecycle of its screen.
package com.bytedance.frameworks.base.mvp;

import android.content.Intent;
import android.os.Bundle;

public interface LifeCycleReceiver {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstance(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
