// Stand-in for the vendor's theme helper (com.ss.android.theme): an alert dialog builder in the context's theme.
package com.ss.android.theme;

import android.content.Context;
import com.ss.android.common.dialog.AlertDialog;

public final class ThemeConfig {
    private ThemeConfig() {}

    public static AlertDialog.Builder getThemedAlertDlgBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
