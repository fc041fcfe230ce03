/*
 * Handles the email dialog's confirm click. It reads the typed email prefix, saves it in the crash
 * preferences, and then hands it to the callback, which either creates a chat or sends the report.
 * Empty input only shows a toast. The preference write is committed through apply before the
 * callback runs.
 */
package app.crash.handler;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.persistent.SharedPrefsEditorCompat;
import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity;

import app.crash.prefs.CrashPreferences;

import java.util.Objects;

public final class SaveEmailClickListener implements View.OnClickListener {

    public SaveEmailClickListener(CustomErrorActivity activity, CustomErrorActivity.EmailCallback listener, EditText emailInput) {
        this.activity = activity;
        this.listener = listener;
        this.emailInput = emailInput;
    }

    public final CustomErrorActivity activity;
    public final CustomErrorActivity.EmailCallback listener;
    public final EditText emailInput;

    @Override
    public final void onClick(View it) {
        Objects.requireNonNull(this.activity);
        CustomErrorActivity.EmailCallback emailListener = this.listener;
        EditText editText = this.emailInput;
        // If the callback or the input field is null, the click does nothing at all, not even the
        // toast.
        if (emailListener != null && editText != null) {
            boolean inputEmpty = TextUtils.isEmpty(editText.getText().toString());
            if (inputEmpty) {
                UIUtils.displayToast(this.activity, "input user email prefix must not be null");
            } else {
                CrashPreferences preferences = CrashPreferences.getInstance(this.activity);
                String value = editText.getText().toString();
                // The editor is created lazily and kept on the preferences instance.
                if (preferences.editor == null) {
                    preferences.editor = preferences.sharedPreferences.edit();
                }
                // The text is saved under the key custom_activity_on_crash, so a later read of
                // that key returns the last prefix saved.
                preferences.editor.putString("custom_activity_on_crash", value);
                SharedPreferences.Editor editor = preferences.editor;
                if (editor != null) {
                    SharedPrefsEditorCompat.apply(editor);
                }
                // The callback receives the same text that was saved; ChatCreator and
                // SendMessageListener each repeat their own empty check.
                emailListener.onEmailEntered(editText.getText().toString());
            }
        }
    }
}
