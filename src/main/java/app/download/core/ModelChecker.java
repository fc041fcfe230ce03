package app.download.core;

import com.ss.android.download.api.download.DownloadModel;

public class ModelChecker {
    /**
     * An ad's download model is the one whose store jump may skip interception.
     */
    public static boolean isValid(DownloadModel model) {
        return model != null && model.isAd();
    }
}
