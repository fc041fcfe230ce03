/*
 * Keeps a map from component name to Lynx Behavior, keyed by the name each behavior reports from
 * getName(). When the global debug flag is on, registration checks the name and reports an invalid
 * one. The result of that check does not decide whether the entry is stored.
 */
package app.lynx.mutation;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lynx.tasm.behavior.Behavior;
import com.ss.android.lorvetra.api.LorveTraGlobalInfo;

import app.detail.util.LorveTraUtils;
import app.util2.StringLogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class BehaviorRegistry {
    /**
     * Shared, mutable map. Registering a second behavior with the same name overwrites the earlier
     * one.
     */
    public Map<String, Behavior> behaviors = new HashMap<>();

    public void registerBehavior(@Nullable Behavior behavior) {
        final String name = behavior.getName();
        // Component names must be non-empty, lower case and free of spaces.
        Callable nameCheck =  new Callable() {
            @Override
            public Object call() throws Exception {
                return Boolean.valueOf((TextUtils.isEmpty(name) || name.contains(" ") || !name.toLowerCase().equals(name)) ? false : true);
            }
        };
        String tips = StringLogUtils.concatThreeStrings("组件名称不合法:", name, ". 组件名必须是小写!!!");
        // The check runs only in debug mode. If the check throws or returns false, the prepared
        // message containing the name is reported as a runtime error. The put below runs in both
        // modes either way.
        if (LorveTraGlobalInfo.isDebugMode()) {
            Boolean valid = null;
            try {
                valid = (Boolean) nameCheck.call();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            if (valid == null || !valid) {
                LorveTraUtils.reportRuntimeError(tips);
            }
        }
        behaviors.put(name, behavior);
    }
}
