package app.monitor.image;

import android.util.Pair;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Pipeline request listener that reports each finished image request to ImageMonitorManager's
 * listeners. is_request_network is true when the network fetch producer ran for the request;
 * the monitor hook may veto the report or add tags.
 */
public class ImageMonitorRequestListener extends BaseRequestListener {
    private final Map<String, Object> callerContexts = new ConcurrentHashMap<>();
    private final Map<String, Boolean> network = new ConcurrentHashMap<>();

    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        if (callerContext != null) {
            callerContexts.put(requestId, callerContext);
        }
    }

    @Override
    public void onProducerStart(String requestId, String producerName) {
        if (producerName != null && producerName.contains("NetworkFetch")) {
            network.put(requestId, true);
        }
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        report(request, requestId, true);
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        report(request, requestId, false);
    }

    @Override
    public void onRequestCancellation(String requestId) {
        callerContexts.remove(requestId);
        network.remove(requestId);
    }

    private void report(ImageRequest request, String requestId, boolean success) {
        Object callerContext = callerContexts.remove(requestId);
        boolean requestNetwork = network.remove(requestId) != null;
        try {
            JSONObject extInfo = new JSONObject();
            extInfo.put("is_request_network", requestNetwork);
            Pair<Boolean, Map<String, Object>> result = ImageMonitorManager.monitorHook == null ? null
                    : ImageMonitorManager.monitorHook.onMonitorCompleted(request, callerContext, "image_monitor_v2", extInfo, !requestNetwork);
            if (result != null && !result.first) {
                return;
            }
            if (result != null && result.second != null) {
                for (Map.Entry<String, Object> entry : result.second.entrySet()) {
                    extInfo.put(entry.getKey(), entry.getValue());
                }
            }
            String uri = request == null ? null : request.getSourceUri().toString();
            for (ImageMonitorListener listener : ImageMonitorManager.listeners) {
                listener.onImageResult(success, uri, extInfo);
            }
        } catch (Exception ignored) {
        }
    }
}
