/*
 * Callback that receives a dialog's result as a request code, result code and optional Intent.
 */
package app.publish.presenter;

import android.content.Intent;

import org.jetbrains.annotations.Nullable;

public interface IntentResultHandler {
    void onDialogResult(int requestCode, int resultCode, @Nullable Intent data);
}
