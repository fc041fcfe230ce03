/*
 * Describes one link span in a rich text: its type, start and length in the raw text, its target,
 * a flag and extra server data. The JSON constructor fills these fields and turns the nested image
 * and show_ctrl data into lists. The transient showedStart and showedText hold display-time
 * values, and getShowedStart and getShowedLength prefer them over start and length whenever
 * showedText is set. The editor watcher relies on this to match edits against the visible text.
 * Links order by ascending start.
 */
package com.bytedance.article.common.ui.richtext.model;

import androidx.annotation.NonNull;

import com.bytedance.ugc.glue.json.UGCJson;
import com.bytedance.utils.commonutils.keep.Keepable;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Link implements Serializable, Keepable, Comparable<Link> {

    public static final int TYPE_ELLIPSIZE = -1;
    public static final int TYPE_WENDA_PICTURE_EXPAND = -2;

    public static final int FLAG_SHOW_WITH_ICON = 0;
    public static final int FLAG_SHOW_WITHOUT_ICON = 2;

    /**
     * Only bit 0 hides a link, so FLAG_SHOW_WITH_ICON (0) and FLAG_SHOW_WITHOUT_ICON (2) both show
     * and any odd flag hides.
     */
    public static final int FLAG_HIDE = 1;

    public static final int TYPE_AT = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_EXTERNAL_LINK = 3;
    public static final int TYPE_IMAGE = 5;
    public static final int TYPE_LITTLE_APP = 6;
    public static final int TYPE_LITTLE_GAME = 7;
    public static final int TYPE_VIDEO = 9;
    public static final int TYPE_PHONE = 10;
    public static final int TYPE_COMMUNITY = 11;
    public static final int TYPE_LUCKY = 12;
    public static final int TYPE_SEARCH = 13;
    public static final int TYPE_ACTIVITY = 14;

    /**
     * 链接类型
     */
    public int type;

    /**
     * 相对于发布内容文本起始位置
     */
    public int start;
    public int length;

    /**
     * native页面的url
     */
    public String link;

    public String text;
    public int flag;//flag = 0-带跳转带样式 flag=1-不带跳转不带样式
    public String link_id;
    public String extension;
    public String extra;
    public List<String> showPositionList;
    public List<ImageInLink> image;
    public long id;

    /**
     * 当此时使用 showText 的时候，显示的起始点
     */
    public transient int showedStart;
    // ==含'@'、 '#'等字符
    public transient CharSequence showedText;

    /**
     * 从 text 中切出来的文本
     */
    public transient String originText;

    public transient List<com.ss.android.image.Image> largeImageList;

    /**
     * @annotation 是否是用户手动添加的
     */
    public boolean manualAdd = false;

    /**
     * 是否已经发送点击事件，UGC 模块专用
     */
    public transient boolean sendClickEvent;

    @Override
    public int compareTo(@NonNull Link o) {
        return start - o.start;
    }

    public Link() {
    }

    public Link(JSONObject json) {
        if (json != null) {
            // The id arrives as a string; an empty or non-numeric value fails to parse and leaves
            // id at 0.
            String strId = json.optString("id");
            try {
                id = Long.parseLong(strId);
            } catch (Exception e) {
                id = 0;
            }

            start = json.optInt("start");
            length = json.optInt("length");
            link = json.optString("link");
            type = json.optInt("type");
            text = json.optString("text");

            // The list is created whenever the key exists, so image can be non-null but empty;
            // null array entries are skipped.
            if (json.has("image")) {
                image = new ArrayList<ImageInLink>();
                JSONArray array = json.optJSONArray("image");
                if (array != null) {
                    for (int j = 0; j < array.length(); j++) {
                        if (array.optJSONObject(j) == null) {
                            continue;
                        }
                        ImageInLink iil = new ImageInLink(array.optJSONObject(j));
                        image.add(iil);
                    }
                }
            }
            if (json.has("show_ctrl")) {
                try {
                    // show_ctrl.show_position holds a JSON string that is parsed again into a list
                    // of strings; any failure leaves showPositionList null.
                    showPositionList = (List) UGCJson.fromJson(json.getJSONObject("show_ctrl").getString("show_position"), new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            flag = json.optInt("flag");
            link_id = json.optString("link_id");
            extension = json.optString("extension");
            extra = json.optString("extra");
        }
    }

    /**
     * TYPE_EXTERNAL_LINK and TYPE_VIDEO both map to "external"; TYPE_SEARCH, the negative types
     * and unknown values give an empty string.
     */
    public String getLinkTypeString() {
        int spanType = type;
        switch (spanType) {
            case 1:
                return "at_function";
            case 2:
                return "hashtag";
            case 3:
                return "external";
            case 5:
                return "comment_image";
            case 6:
                return "little_app";
            case 7:
                return "little_game";
            case 9:
                return "external";
            case 11:
                return "community";
            case 10:
                return "phone";
            case 12:
                return "LUCKY";
            case 14:
                return "activity";
            default:
                return "";
        }
    }

    /**
     * Falls back to the raw length when no shown text is set, matching getShowedStart, so both
     * measure the same text.
     */
    public int getShowedLength() {
        return showedText == null ? length : showedText.length();
    }

    /**
     * 若 showedText 不为空，则获取显示的起始点为 showedStart
     * 如果 showedText 为空，则获取显示的起始点为 start
     *
     * @return 当此时使用 showText 的时候，显示的起始点
     */
    public int getShowedStart() {
        return showedText == null ? start : showedStart;
    }

    public boolean shouldShow() {
        return (flag & FLAG_HIDE) != FLAG_HIDE;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkType {
    }
}
