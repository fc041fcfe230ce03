/*
 * Holds the keys and limits used around the album chooser and preview pages: string keys name the
 * extras and events passed between screens, and the int constants give default counts, size and
 * time limits, and mode and origin codes.
 */
package com.bytedance.tiktok.base.mediamaker;

/**
 * 相册页面相关
 */
public interface MediaChooserConstants {

    String KEY_EVENT_NAME = "event_name";
    String KEY_ENTER_TYPE = "enter_type";
    String KEY_ENTRANCE = "entrance";
    String KEY_ENTRANCE_MAIN = "main";
    String KEY_ENTRANCE_CONCERN = "concern";
    String KEY_CONCERN_ID = "concern_id";

    String EXTRA_JSON = "gd_ext_json";

    String KEY_MAX_IMAGE_COUNT = "max_image_count";

    String KEY_MEDIA_CHOOSER_CONFIG = "media_chooser_config";

    String EXTRA_TERM = "term";
    // 已选择的图片列表
    String EXTRA_IMAGES = "extra_images";

    String EXTRA_MEDIA_ATTACHMENT_LIST = "media_attachment_list";

    // 多图选择时是否显示onActionBar上的拍视频按钮
    String KEY_HIDE_CAPTURE_BAR = "hide_capture_bar";
    String KEY_TOAST_SHOWN = "toast_shown";
    String KEY_IMAGES_IN_DELEGATE = "images_in_delegate";
    // 有序选择的结果列表（MediaChooserActivity 到 MediaChooserFragment）
    String KEY_IMAGES_LIST = "images_list";

    // 选择的类型
    String KEY_CHOOSE_TYPE = "choose_type";

    String KEY_INDEX = "extra_index";

    String KEY_MEDIA_MULTI_SELECT = "media_multi_select";

    //音乐选择视频使用，如果存在，三个video值不需要传值
    String KEY_AUDIO_PATH = "audio_path";

    //剪辑视频所用视频参数
    String KEY_VIDEO_PATH = "video_path";
    String KEY_VIDEO_DURATION = "video_duration";
    String KEY_VIDEO_ORIGINAL_DURATION = "video_original_duration";

    int DEFAULT_IMAGE_COUNT = 9;
    int DEFAULT_VIDEO_COUNT = 1; // 发表过程支持多图且每次发表仅允许一个视频，所以 'DEFAULT_VIDEO_COUNT' 仅支持 1
    /**
     * Time limits are in milliseconds: 900000 for 15 min, 300000 for 5 min, 3000 for 3 s.
     */
    int DEFAULT_VIDEO_MAX_DURATION = 15 * 60 * 1000; // 15min
    int WENDA_VIDEO_MAX_DURATION = 5 * 60 * 1000; // 5min 问答红人视频最大时长
    int DEFAULT_VIDEO_MIN_DURATION = 3 * 1000; // 3s
    /**
     * 250 * 1024 * 1024 = 262144000, within int range.
     */
    int DEFAULT_VIDEO_MAX_LENGTH = 250 * 1024 * 1024; // 250M
    /**
     * CHOOSE_MUSIC and the three chooser modes each take a separate bit (8, 1, 2, 4), so they can
     * be combined with | and tested with & without clashing.
     */
    int CHOOSE_MUSIC = 8; // 0b1000
    int CHOOSER_MODE_PHOTO = 1; // 0b0001
    int CHOOSER_MODE_VIDEO = 1 << 1; // 0b0010
    int CHOOSER_MODE_ALL = 4; // 0b0100

    // PreviewActivity 从哪里来的
    String KEY_PREVIEW_FROM = "preview_from";
    /**
     * -1 marks an unknown origin; the known origins run 0 to 3.
     */
    int PREVIEW_FROM_UNKNOWN = -1;
    int PREVIEW_FROM_SELECT_IMAGE = 0;
    int PREVIEW_FROM_TAKE_PICTURE = 1;
    int PREVIEW_FROM_EDITOR = 2;
    int PREVIEW_FROM_PUBLISHER = 3;

    // 已选择的图片列表（PreviewActivity 到 PublisherActivity）
    String KEY_SELECTED_IMAGES = "selected_images";
}
