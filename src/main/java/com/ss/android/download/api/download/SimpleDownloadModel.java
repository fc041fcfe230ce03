/*
 * Implements DownloadModel with fixed answers: most getters return null, 0 or false, while
 * isAutoInstall and enablePause return true. The only mutable state is the two public flags, which
 * the notification and Wi-Fi methods read and write. Patch-apply support is the one answer worked
 * out at call time. Builder creates its model at once and its setter edits that same instance, so
 * callers read the model field directly.
 */
package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.QuickAppModel;

import sdk.download.core.internal.common.depend.FileUriProvider;
import sdk.download.core.internal.common.settings.DownloadSettings;
import sdk.kit.media.storage.ImageSaveUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Simple model whose methods mostly return empty defaults.
 */
@Deprecated
public class SimpleDownloadModel implements DownloadModel {

    /**
     * Starts false; only the Builder setter, direct assignment and forceHideNotification change
     * it, and isShowNotification returns it as is.
     */
    public boolean showNotification;
    /**
     * Starts false; forceWifi is the only method here that sets it, and no method here sets it
     * back to false.
     */
    public boolean needWifi;

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public long getExtraValue() {
        return 0;
    }

    @Override
    public List<String> getClickTrackUrl() {
        return null;
    }

    @Override
    public String getLogExtra() {
        return null;
    }

    /**
     * One of two getters here that answer true; enablePause is the other.
     */
    @Override
    public boolean isAutoInstall() {
        return true;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getFilePath() {
        return null;
    }

    /**
     * The argument is dropped: getFilePath still returns null afterwards, and returning this only
     * keeps call chains working.
     */
    @Override
    public DownloadModel setFilePath(String filePath) {
        return this;
    }

    @Override
    public String getStartToast() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public boolean isNeedWifi() {
        return needWifi;
    }

    /**
     * One-way switch: once called, isNeedWifi returns true for the rest of this object's life
     * unless the public field is reset directly.
     */
    @Override
    public void forceWifi() {
        needWifi = true;
    }

    @Override
    public boolean isShowNotification() {
        return showNotification;
    }

    /**
     * Sets the flag to false even if the Builder set it true; calling the Builder setter again on
     * the same model turns it back on.
     */
    @Override
    public void forceHideNotification() {
        showNotification = false;
    }

    /**
     * Does nothing; isShowToast already returns false.
     */
    @Override
    public void forceHideToast() {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getMimeType() {
        return null;
    }

    @Override
    public DeepLink getDeepLink() {
        return null;
    }

    @Override
    public long getExpectFileLength() {
        return 0;
    }

    @Override
    public List<String> getBackupUrls() {
        return null;
    }

    @Override
    public String getNotificationJumpUrl() {
        return null;
    }

    @Override
    public boolean distinctDir() {
        return false;
    }

    @Override
    public boolean enablePause() {
        return true;
    }

    @Override
    public boolean autoInstallWithoutNotification() {
        return false;
    }

    @Override
    public String getAppIcon() {
        return null;
    }

    @Override
    public boolean ignoreIntercept() {
        return false;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public boolean isVisibleInDownloadsUi() {
        return false;
    }

    @Override
    public String getMd5() {
        return null;
    }

    /**
     * Not a constant like its neighbours: each call asks ImageSaveUtils, passing the settings from
     * DownloadSettings.obtain with a null argument, so the answer follows those settings.
     */
    @Override
    public boolean shouldDownloadWithPatchApply() {
        return ImageSaveUtils.isEnabled(DownloadSettings.obtain(null), null);
    }

    @Override
    public boolean needIndependentProcess() {
        return false;
    }

    @Override
    public String getSdkMonitorScene() {
        return null;
    }

    @Override
    public JSONObject getDownloadSettings() {
        return null;
    }

    @Override
    public int getModelType() {
        return 0;
    }

    @Override
    public FileUriProvider getDownloadFileUriProvider() {
        return null;
    }

    @Override
    public boolean isShowToast() {
        return false;
    }

    @Override
    public long getThrottleNetSpeed() {
        return 0;
    }

    @Override
    public String getComplianceData() {
        return null;
    }

    @Override
    public int getCallScene() {
        return 0;
    }

    @Override
    public int getFunnelType() {
        return 0;
    }

    @Override
    public QuickAppModel getQuickAppModel() {
        return null;
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

    @Override
    public boolean isInExternalPublicDir() {
        return false;
    }

    @Override
    public int getExecutorGroup() {
        return 0;
    }

    /**
     * There is no build method: the model exists as soon as the Builder does, each setter edits it
     * in place, and every read of the model field returns that same instance.
     */
    public static class Builder {
        public SimpleDownloadModel model = new SimpleDownloadModel();

        /**
         * Later calls overwrite earlier ones; returning this lets further setters be chained.
         */
        public SimpleDownloadModel.Builder setIsShowNotification(boolean show) {
            model.showNotification = show;
            return this;
        }
    }
}
