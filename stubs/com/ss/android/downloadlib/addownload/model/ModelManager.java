// Stand-in for the vendor download SDK's model registry: download models by package name, native
// records by download id.
package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.NativeDownloadModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModelManager {
    private static final ModelManager INSTANCE = new ModelManager();
    private final Map<String, DownloadModel> models = new ConcurrentHashMap<>();
    private final Map<Integer, NativeDownloadModel> nativeModels = new ConcurrentHashMap<>();

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public void addDownloadModel(String packageName, DownloadModel model) {
        models.put(packageName, model);
    }

    public DownloadModel getDownloadModel(String packageName) {
        return packageName == null ? null : models.get(packageName);
    }

    public void addNativeModel(int downloadId, NativeDownloadModel model) {
        nativeModels.put(downloadId, model);
    }

    public NativeDownloadModel getNativeModelByInfoId(int downloadId) {
        return nativeModels.get(downloadId);
    }
}
