/*
 * Read surface for comment configuration: parsed setting objects, a JSON object of mobile-binding
 * text, an image compression strategy, an upload timeout and boolean feature flags. Two values are
 * also writable, the forward checkbox state and the GIF last-use time, each through a getter and
 * setter pair.
 */
package com.bytedance.components.comment.settings;

import androidx.annotation.Keep;

import com.bytedance.components.comment.settings.model.CommentRepostData;
import com.bytedance.components.comment.settings.model.CommentSettingData;
import com.bytedance.components.comment.settings.model.ImageUploadStrategy;
import com.bytedance.components.comment.settings.model.RepostSettingData;

import org.json.JSONObject;

@Keep
public interface ICommentSettings {

    CommentSettingData getCommentSettingData();

    JSONObject getCommentBindMobileTextSettings();

    ImageUploadStrategy getImageCompressStrategy();

    int openUgcVideoUploadTimeout();

    RepostSettingData getRepostSettingData();

    boolean isUseNewLoading();

    boolean iconSizeChangeWithFontScaleEnabled();

    boolean getCommentDislikeEnable();

    boolean getReportNewEnable();

    long getCommentGifLastUseTime();

    boolean isCommentForwardCheck();

    boolean isCommentForwardCheckSet();

    void setCommentForwardCheck(boolean isChecked);

    void setCommentGifLastUseTime(long lastUseTime);

    CommentRepostData getCommentRepostSettingData();

}
