package app.media.video.upload;

import app.media.upload.UploadMarker;

/**
 * The one UploadMarker service of the app, registered by VideoUploadManager.
 */
public final class UploadMarkerImpl implements UploadMarker {
    private static final UploadMarkerImpl INSTANCE = new UploadMarkerImpl();

    private UploadMarkerImpl() {
    }

    public static UploadMarkerImpl getInstance() {
        return INSTANCE;
    }
}
