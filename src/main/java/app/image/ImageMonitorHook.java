/*
 * Runs when an image load's monitoring finishes and decides whether to report it with extra
 * fields. If the caller context is a TTCallerContext, it first copies the network flag, file size
 * and image type from baseInfo into its extras and reads its scene tag back. For network-fetched
 * requests it then builds a map from the URI's "from" parameter and that scene tag. It returns a
 * true pair with the map when either is present, a false pair for local hits flagged
 * ignore_monitor, and null otherwise.
 */
package app.image;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.StringUtils;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.net.TTCallerContext;
import com.optimize.statistics.IMonitorHook;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ImageMonitorHook implements IMonitorHook {
    
    @Override
    public Pair<Boolean, Map<String, Object>> onMonitorCompleted(@Nullable ImageRequest request, @Nullable Object callerContext, String eventName, @Nullable JSONObject baseInfo, boolean hitLocal) {
        // A network result without a request is dropped, but a local hit may go on with a null
        // request.
        if(!hitLocal && request == null){
            return null;
        }
        if(baseInfo == null || baseInfo.length() == 0){
            return null;
        }
        boolean requestNetwork = baseInfo.optBoolean("is_request_network",false);
        String sceneTag = "";
        if(callerContext instanceof TTCallerContext){
            ((TTCallerContext)callerContext)
                    .addExtra("is_request_network", String.valueOf(requestNetwork))
                    .addExtra("file_size", String.valueOf(baseInfo.optLong("file_size", 0)))
                    .addExtra("image_type", baseInfo.optString("image_type","unknown"));
            sceneTag = ((TTCallerContext)callerContext).getExtra("scene_tag");
            // The extras above are written before this return, so an ignored local hit still
            // leaves them on the context.
            if(hitLocal && Boolean.parseBoolean(((TTCallerContext)callerContext).getExtra("ignore_monitor"))){
                return new Pair<>(false, null);
            }
        }
        // For example, a local hit with is_request_network false ends here with null, even when it
        // has a scene tag.
        if(request == null || !requestNetwork){
            return null;
        }
        Uri uri = request.getSourceUri();
        if(uri == null) {
            return null;
        }
        String bizTag = uri.getQueryParameter("from");

        Map<String, Object> extraMonitorInfo = new HashMap<>(1);
        if (!StringUtils.isEmpty(bizTag)) {
            extraMonitorInfo.put("biz_tag", bizTag);
        }
        if(!TextUtils.isEmpty(sceneTag)){
            extraMonitorInfo.put("scene_tag", sceneTag);
        }
        if(extraMonitorInfo.keySet().size() > 0){
            return new Pair<>(true, extraMonitorInfo);
        }
        return null;
    }
}
