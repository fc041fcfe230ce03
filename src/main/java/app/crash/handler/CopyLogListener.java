/*
 * Copies the crash report built by the activity to the system clipboard as plain text labelled
 * crash_log. A copy-finished toast follows.
 */
package app.crash.handler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.ugc.customactivityoncrash_implement.R;
import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity;

public final class CopyLogListener implements View.OnClickListener  {

    public final CustomErrorActivity activity;

    public CopyLogListener(CustomErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(
                Context.CLIPBOARD_SERVICE);
        // The report is rebuilt on every click and also written to the debug log.
        String buildResult = this.activity.buildReport();
        Log.d("nemo", "---nemo---> onClick: " + buildResult);
        ClipData clipDataLabel = ClipData.newPlainText("crash_log", buildResult);
        // With no clipboard service the copy is skipped, but the toast below is still shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipDataLabel);
        }
        UIUtils.displayToast(this.activity, R.string.c_a_o_c_copy_finish);
    }
}
