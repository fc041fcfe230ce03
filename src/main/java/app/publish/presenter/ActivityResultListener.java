/*
 * Callback that receives an activity result's request code, result code and optional Intent.
 */
package app.publish.presenter;

import android.content.Intent;

import org.jetbrains.annotations.Nullable;

public interface ActivityResultListener {
    void onResult(int requestCode, int resultCode, @Nullable Intent data);
}
