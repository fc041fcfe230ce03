package app.download.handler;

import android.content.Context;

import org.json.JSONObject;

import app.downloader.setting.DownloadSettings;

/** The "custom" install handler: described by a config the server sends; none, and it is unusable. */
public class CustomHandler extends DownloadHandler {
    private final JSONObject config;

    public CustomHandler(Context context, DownloadSettings settings, String path, JSONObject config) {
        super(context, settings, path);
        this.config = config;
    }

    @Override
    public boolean isAvailable() {
        return config != null && config.length() > 0 && super.isAvailable();
    }
}
