/*
 * Counts page views from AdBlockWebViewClient.onPageFinished and reports them as one
 * "ttwebview_pv" event.
 */
package app.adblock2;

import java.util.HashMap;

public class PvCounter {

    public static int pvCount = 0;

    public static void reportPv() {
        // A zero count sends nothing, and after sending, the count restarts at zero.
        if (pvCount != 0) {
            HashMap<String, Object> category = new HashMap<>();
            category.put("PV", pvCount);
            HashMap<String, Object> metric = new HashMap<>();
            SourceStore.addCommonParams(category);
            SourceStore.resultCallback.onResult("ttwebview_pv", category, metric);
            pvCount = 0;
        }
    }
}
