/*
 * Holds what a repost shows of its original content: text, a rich span, a link, tag text, video
 * data, display flags and a RetweetType category. It reports one fixed view type, and toString
 * lists most of its fields.
 */
package com.bytedance.ugc.ugcapi.publish;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import app.util2.StringLogUtils;
import app.docker.cell.model.view.ViewTypeModel;

public class RetweetOriginLayoutData implements SerializableCompat, ViewTypeModel {
    public String content;
    public String contentPrefix;
    public String contentRichSpan;
    public boolean isLive;
    public boolean isUserAvatar;
    public boolean isVideo;
    public String mDisplayTagText;
    public RetweetType mRetweetType;
    public String mSingleLineText;
    public String mUrl;
    public String showTips;
    public VideoInfo videoInfo;
    public boolean isRecommendHighLight = false;
    /**
     * status and showOrigin start at 1 instead of Java's default of 0, so a new instance is
     * treated as showing its origin with status 1.
     */
    public int status = 1;
    public int showOrigin = 1;
    public int type = 0;

    public enum RetweetType {
        Link,
        ArticleWithoutImage,
        Article,
        Images,
        Video,
        QuestionAnswer;
    }

    public int originViewType() {
        return 2046;
    }

    /**
     * String fields go through StringLogUtils together with the closing quote character and the
     * next label; other fields are appended directly. isLive, isRecommendHighLight,
     * mDisplayTagText and videoInfo are left out of the output.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RetweetOriginLayoutData{");
        sb.append("mUrl='");
        StringLogUtils.appendStringCharString(sb, this.mUrl, '\'', ", mSingleLineText='");
        StringLogUtils.appendStringCharString(sb, this.mSingleLineText, '\'', ", isVideo=");
        sb.append(this.isVideo);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", showOrigin=");
        sb.append(this.showOrigin);
        sb.append(", showTips='");
        StringLogUtils.appendStringCharString(sb, this.showTips, '\'', ", isUserAvatar=");
        sb.append(this.isUserAvatar);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", contentRichSpan='");
        StringLogUtils.appendStringCharString(sb, this.contentRichSpan, '\'', ", content='");
        StringLogUtils.appendStringCharString(sb, this.content, '\'', ", contentPrefix='");
        StringLogUtils.appendStringCharString(sb, this.contentPrefix, '\'', ", mRetweetType=");
        sb.append(this.mRetweetType);
        sb.append('}');
        return sb.toString();
    }
}
