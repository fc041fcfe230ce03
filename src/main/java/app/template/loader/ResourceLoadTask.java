/*
 * Runnable that reads a template's bytes from the loader's stream, or from its file path when
 * there is no stream, picks a label for where the bytes came from, and reports to the
 * TemplateRequest callback. Null or empty content goes to onGetTemplateFailed; otherwise
 * onGetTemplateSuccess receives the bytes, the path, the source label, the original request and
 * the loader's extra info.
 */
package app.template.loader;

import com.bytedance.frameworks.core.thread.TTRunnable;

import app.eventlog.AppHelper;
import loader.request.UrlRequest;
import resourceloader.core.ConfigEvent;
import resourceloader.core.ResourceFrom;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class ResourceLoadTask extends TTRunnable {
    
    public final ConfigEvent loader;
    public final TemplateManager.TemplateRequest callback;
    public final UrlRequest resourceInfo;
    
    public ResourceLoadTask(ConfigEvent loader, TemplateManager.TemplateRequest callback, UrlRequest resourceInfo) {
        super();
        this.loader = loader;
        this.callback = callback;
        this.resourceInfo = resourceInfo;
    }
    
    @Override
    public void run() {
        byte[] templateBytes = null;
        try {
            InputStream stream = loader.inputStream;
            if (stream != null) {
                // A supplied stream takes precedence over filePath and is wrapped in a buffer
                // before it is read.
                templateBytes = AppHelper.readStreamBytes(new BufferedInputStream(stream));
            } else {
                String path = loader.filePath;
                if (path == null) {
                    path = "";
                }
                templateBytes = AppHelper.readFileBytes(path);
            }
        } catch (Throwable ignored) {
            // a failed read is reported below as a missing template
        }
        ResourceFrom sourceType = loader.resourceFrom;
        String sourceEdata;
        if (sourceType != null) {
            // The label depends on enum order: ordinals 0, 1 and 2 map to three fixed labels, and
            // any other ordinal or a null source gives "unknown", so reordering the ResourceFrom
            // constants changes the labels.
            switch (sourceType.ordinal()) {
                case 0:
                    sourceEdata = "bullet_resource_gecko";
                    break;
                case 1:
                    sourceEdata = "bullet_resource_builtin";
                    break;
                case 2:
                    sourceEdata = "bullet_resource_cdn";
                    break;
                default:
                    sourceEdata = "unknown";
            }
        } else {
            sourceEdata = "unknown";
        }
        // A zero-length read counts the same as null, so an empty file is reported through
        // onGetTemplateFailed with 29 and an empty message, not as a success.
        if ((templateBytes == null) || ((templateBytes.length == 0))) {
            callback.onGetTemplateFailed(29, "");
        } else {
            TemplateManager.TemplateRequest templateRequest = callback;
            String filePath = loader.filePath;
            if (filePath == null) {
                filePath = "";
            }
            templateRequest.onGetTemplateSuccess(templateBytes, filePath, -1, sourceEdata, "", "", resourceInfo, loader.extraInfo);
        }
    }
    
}
