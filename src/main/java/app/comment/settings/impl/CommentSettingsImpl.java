/*
 * Settings source for the comment component that answers every query with a fixed value: newly
 * constructed default model objects, false for each flag, 0 for the gif time, 240 for the upload
 * timeout and null for the bind-mobile text. The setters store nothing, so their paired getters
 * keep returning the same constants.
 */
package app.comment.settings.impl;

import com.bytedance.components.comment.settings.ICommentSettings;
import com.bytedance.components.comment.settings.model.CommentRepostData;
import com.bytedance.components.comment.settings.model.CommentSettingData;
import com.bytedance.components.comment.settings.model.ImageUploadStrategy;
import com.bytedance.components.comment.settings.model.RepostSettingData;

import org.json.JSONObject;

public class CommentSettingsImpl implements ICommentSettings {
    @Override
    public CommentSettingData getCommentSettingData() {
        // A new object on every call, so callers never share an instance.
        return new CommentSettingData();
    }

    @Override
    public RepostSettingData getRepostSettingData() {
        return new RepostSettingData();
    }

    @Override
    public CommentRepostData getCommentRepostSettingData() {
        return new CommentRepostData();
    }

    @Override
    public boolean getCommentDislikeEnable() {
        return false;
    }

    @Override
    public ImageUploadStrategy getImageCompressStrategy() {
        return new ImageUploadStrategy();
    }

    @Override
    public boolean getReportNewEnable() {
        return false;
    }

    @Override
    public long getCommentGifLastUseTime() {
        return 0;
    }

    @Override
    public void setCommentGifLastUseTime(long lastUseTime) {

    }

    @Override
    public boolean isUseNewLoading() {
        return false;
    }

    @Override
    public boolean iconSizeChangeWithFontScaleEnabled() {
        return false;
    }

    @Override
    public JSONObject getCommentBindMobileTextSettings() {
        // Callers get null, not an empty JSONObject.
        return null;
    }

    @Override
    public int openUgcVideoUploadTimeout() {
        // A fixed value returned as is, with no conversion applied here.
        return 240;
    }

    @Override
    public boolean isCommentForwardCheckSet() {
        return false;
    }

    @Override
    public boolean isCommentForwardCheck() {
        return false;
    }

    @Override
    public void setCommentForwardCheck(boolean forwardCheck) {

    }
}
