package app.monitor.image;

import app.net.request.VerifiedRequestContext;

import org.json.JSONObject;

/** Receives the image monitor events collected by ImageMonitorRequestListener. */
public interface ImageMonitorListener {
    void onImageRequest(long requestTime, long waitTime, String url, VerifiedRequestContext extraOption, Throwable throwable, JSONObject extInfo);

    void onImageResult(boolean success, String uri, JSONObject extInfo);
}
