package com.bytedance.tiktok.base.mediamaker;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @brief 媒体发布的附件信息
 */
public interface Attachment extends SerializableCompat {
    /**
     * Interface fields are static, so this value does not cover implementing classes. Each class,
     * such as MediaAttachment, declares its own, and that is the one serialization checks.
     */
    long serialVersionUID = -6884343021017173501L;

    /** 图片 */
    int ATTACHMENT_IMAGE_TYPE = 1;
    /** 视频 */
    int ATTACHMENT_VIDEO_TYPE = 2;

    /** gallery 相册选取类型 */
    String CREATE_TYPE_LOCALFILE = "localfile";
    /** 录制视频 分享录屏 */
    String CREATE_TYPE_SHARE = "share";
    /** 录制视频 直接录制 */
    String CREATE_TYPE_SHOOTING = "shooting";
    /** 字幕 上传本地MV */
    String CREATE_TYPE_MV = "mv";
    /** 视频游戏 */
    String CREATE_TYPE_GAME = "micro_game";
    /** 其他 字体 贴纸 滤镜 脚本等 */
    String CREATE_TYPE_OTHER = "other";

    /**
     * mediamaker 已集成的创建类型： 仅限创建入口md使用，拓展创建方式另建.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CreateType {
    }

    /**
     * 请使用步骤 {@link #CreateType} 常量
     *
     * @return {@link #CREATE_TYPE_LOCALFILE} {@link #CREATE_TYPE_SHARE} {@link #CREATE_TYPE_SHOOTING}
     * {@link #CREATE_TYPE_MV} {@link #CREATE_TYPE_GAME}
     */
    @CreateType
    String getCreateType();

    /**
     * Returns ATTACHMENT_IMAGE_TYPE (1) or ATTACHMENT_VIDEO_TYPE (2). The annotation has SOURCE
     * retention, so nothing checks the value at runtime.
     */
    @AttachmentType
    int getAttachmentType();

    /**
     * @return 媒体文件路径
     */
    String getAttachmentPath();

    int getWidth();

    int getHeight();

    /**
     * 请使用步骤 {@link #ATTACHMENT_IMAGE_TYPE}常量
     *
     * @return {@link #ATTACHMENT_IMAGE_TYPE} {@link #ATTACHMENT_VIDEO_TYPE}
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AttachmentType {
    }
}
