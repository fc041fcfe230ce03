// Stand-in for the vendor's common utility SDK: commits preference edits asynchronously.
package com.bytedance.common.utility.persistent;

import android.content.SharedPreferences;

public class SharedPrefsEditorCompat {
    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) editor.apply();
    }
}
