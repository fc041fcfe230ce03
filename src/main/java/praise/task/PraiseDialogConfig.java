/*
 * Provides one shared config instance through a nested holder class. It also turns a
 * pipe-delimited market order string into a list, returning null whenever there is nothing to
 * return.
 */
package praise.task;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class PraiseDialogConfig {
    /**
     * The JVM creates instance once, the first time InstanceHolder is touched, so the config is
     * built lazily without explicit locking.
     */
    public static class InstanceHolder {
        public static PraiseDialogConfig instance = new PraiseDialogConfig((PraiseDialogConfigBuilder) null);
    }

    public PraiseDialogConfig(PraiseDialogConfigBuilder builder) {
    }

    /**
     * Returns null when the source string is empty (logging that case), when splitting yields no
     * parts, or when the built list is empty. Otherwise it returns a fresh list of the parts in
     * order.
     */
    public ArrayList<String> getMarketOrder() {
        if (TextUtils.isEmpty("")) {
            Log.d("PraiseDialogCfgManager", "initMarketOrder is called, but mMarketOrder is empty");
            return null;
        } else if ("".split("\\|").length <= 0) {
            return null;
        } else {
            ArrayList marketOrder = new ArrayList();
            Collections.addAll(marketOrder, "".split("\\|"));
            if (marketOrder.isEmpty()) {
                return null;
            }
            return marketOrder;
        }
    }

    /**
     * Repeats the same checks, log message and split as getMarketOrder on its own source string.
     */
    public ArrayList<String> getMarketOrderFallback() {
        if (TextUtils.isEmpty("")) {
            Log.d("PraiseDialogCfgManager", "initMarketOrder is called, but mMarketOrder is empty");
            return null;
        } else if ("".split("\\|").length <= 0) {
            return null;
        } else {
            ArrayList marketOrder = new ArrayList();
            Collections.addAll(marketOrder, "".split("\\|"));
            if (marketOrder.isEmpty()) {
                return null;
            }
            return marketOrder;
        }
    }

}
