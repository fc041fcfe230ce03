// Stand-in for the vendor's image monitor SDK: hook asked when an image request's monitor event completes.
package com.optimize.statistics;

import android.util.Pair;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;

import org.json.JSONObject;

public interface IMonitorHook {
    Pair<Boolean, Map<String, Object>> onMonitorCompleted(ImageRequest request, Object callerContext, String eventName, JSONObject baseInfo, boolean hitLocal);
}
