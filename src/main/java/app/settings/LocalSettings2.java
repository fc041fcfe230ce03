/*
 * Local settings held as a lazily created singleton that owns a SharedPreferences file, plus
 * static in-memory maps shared by the whole process.
 */
package app.settings;

import android.content.SharedPreferences;

import com.ss.android.common.app.AbsApplication;

import java.util.HashMap;

public class LocalSettings2 {
    /**
     * Evaluates to "LocalSettings2_key_last_top_items_".
     */
    public static final String lastTopItemsKeyPrefix = LocalSettings2.class.getSimpleName() + "_key_last_top_items_";
    public static HashMap<String, Boolean> topItemCache = new HashMap<>();
    // Media-maker entries already tapped, keyed MEDIAMAKER_ITEM_CLICKED_<itemId>.
    public static HashMap<String, Boolean> clickedStateMap = new HashMap<>();
    public SharedPreferences prefs = null;

    /**
     * Holder idiom: the JVM creates the instance once, when InstanceHolder is first initialized.
     */
    public static class InstanceHolder {
        public static final LocalSettings2 instance = new LocalSettings2();
    }

    public LocalSettings2() {
        // Mode 0 is Context.MODE_PRIVATE; the application context must already exist when the
        // first instance is built.
        prefs = AbsApplication.getAppContext().getSharedPreferences("shortvideo_local_setting.sp", 0);
    }

}
