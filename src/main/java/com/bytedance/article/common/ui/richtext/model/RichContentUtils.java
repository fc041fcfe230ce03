/*
 * Static helpers that build, shift, merge and inspect RichContent data, mostly as JSON strings.
 * Strings are parsed through parseFromJsonStr, which returns an empty RichContent instead of null.
 * Merges concatenate link lists without copying the Link objects and drop richImages. The isWith
 * checks parse with JSONConverter and return false when parsing fails.
 */
package com.bytedance.article.common.ui.richtext.model;

import androidx.core.util.Pair;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.serilization.JSONConverter;
import com.google.gson.GsonBuilder;

import app.util2.StringLogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RichContentUtils {
    public static final String PROFILE_SCHEMA_PREFIX = "sslocal://profile?uid=";

    /**
     * 在内容前插入 @用户 链接
     *
     * @params src 源 RichContent ，源 RichContent 中的 Link 需要向后偏移
     */
    public static RichContent addUserBeforeRichContent(String reviewUserName, long userId, String src) {
        //general user string
        String src1 = StringLogUtils.concatThreeStrings("@", reviewUserName, ":");

        RichContent content = new RichContent();

        //gerneral link
        Link link = new Link();
        link.start = 0;
        link.length = src1.length();
        link.link = StringLogUtils.concatStringLong(PROFILE_SCHEMA_PREFIX, userId);
        link.type = Link.TYPE_AT;

        content.links.add(link);

        if (!StringUtils.isEmpty(src)) {
            RichContent src2 = parseFromJsonStr(src);
            adjustRichContentByOffset(src2, src1.length());//偏移
            content = mergeRichContent(src2, content);
        }

        return content;
    }

    /**
     * Shifts links and icon images only; richImages has no positions.
     */
    public static void adjustRichContentByOffset(RichContent content, int offset) {
        if (content == null) {
            return;
        }
        if (content.links != null && content.links.size() > 0) {
            for (Link link : content.links) {
                link.start += offset;
            }
        }
        if (content.iconImages != null && content.iconImages.size() > 0) {
            for (Image image : content.iconImages) {
                image.start += offset;
            }
        }
    }

    /**
     * Toggles bit 0 only on links whose visibility differs from isShow; richContent and its links
     * must be non-null.
     */
    public static void forceShowOrHide(RichContent richContent, boolean isShow) {
        for (Link link : richContent.links) {
            if (link.shouldShow() != isShow) {
                link.flag ^= 1;
            }
        }
    }

    public static Pair<String, String> generateContentRichSpan(List<RichItem> richSpanList,
                                                               String rawContent,
                                                               String src1) {
        if (richSpanList == null) {
            richSpanList = new ArrayList<>();
        }
        if (rawContent == null) {
            rawContent = "";
        }

        RichContent mergedContent = parseFromJsonStr(src1);
        try {
            for (RichItem item : richSpanList) {
                Link link = new Link();
                link.start = rawContent.length() + 2;//"//"占两个长度
                link.link = PROFILE_SCHEMA_PREFIX + item.user_id;
                link.length = item.user_name.length() + 1;//@
                rawContent = rawContent + "//@" + item.user_name + ":";
                mergedContent.links.add(link);

                RichContent src2 = parseFromJsonStr(item.richContentStr);
                adjustRichContentByOffset(src2, rawContent.length());
                mergedContent.links.addAll(src2.links);
                //text cat
                rawContent += item.content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Pair<>(rawContent, new GsonBuilder().disableHtmlEscaping().create().toJson(mergedContent));
    }

    /**
     * Counts only leading spaces and newlines; a tab or any other character ends the count.
     */
    public static int getPrefixBlankNum(String text) {
        if (text == null) {
            return 0;
        }
        char[] cs = text.toCharArray();
        int res = 0;
        for (char c : cs) {
            if (c == ' ' || c == '\n') {
                res++;
            } else {
                break;
            }
        }
        return res;
    }

    public static boolean isWithGif(String richContent) {
        RichContent content = null;
        try {
            content = JSONConverter.fromJson(richContent, RichContent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content == null || content.richImages == null || content.richImages.values() == null
                || content.richImages.values().size() <= 0) {
            return false;
        }
        for (com.ss.android.image.Image image : content.richImages.values()) {
            if (image.isGif()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWithPic(String richContent) {
        RichContent content = null;
        try {
            content = JSONConverter.fromJson(richContent, RichContent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content != null && content.getLinkCountOfTypes(Link.TYPE_IMAGE) > 0;
    }

    public static boolean isWithTopic(String richContent) {
        RichContent content = null;
        try {
            content = JSONConverter.fromJson(richContent, RichContent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content != null && content.getLinkCountOfTypes(Link.TYPE_TOPIC) > 0;
    }

    /**
     * 合并多个内容的SPAN
     */
    public static String mergeContentRichSpan(String... values) {
        RichContent mergedContent = new RichContent();
        if (values != null && values.length > 0) {
            for (String value : values) {
                RichContent current = parseFromJsonStr(value);
                if (current != null && current.links != null) {
                    mergedContent.links.addAll(current.links);
                }
                if (current != null && current.iconImages != null) {
                    mergedContent.iconImages.addAll(current.iconImages);
                }
            }
        }
        return new GsonBuilder().disableHtmlEscaping().create().toJson(mergedContent);
    }

    /**
     * 合并多个内容的SPAN
     */
    public static RichContent mergeRichContent(RichContent... values) {
        RichContent mergedContent = new RichContent();
        if (values != null && values.length > 0) {
            for (RichContent current : values) {
                if (current != null && current.links != null) {
                    mergedContent.links.addAll(current.links);
                }

                if (current != null && current.iconImages != null) {
                    mergedContent.iconImages.addAll(current.iconImages);
                }
            }
        }
        return mergedContent;
    }

    /**
     * A null or malformed string yields an empty RichContent. Each link's image URIs are then
     * matched against image_list, and found entries are collected into largeImageList in order.
     */
    public static RichContent parseFromJsonStr(String json) {
        RichContent richContent = null;
        try {
            richContent = new RichContent(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (richContent == null) {
            richContent = new RichContent();
        }
        if (richContent.richImages != null) {
            for (Link link : richContent.links) {
                if (link.image != null) {

                    link.largeImageList = new ArrayList<com.ss.android.image.Image>();
                    for (ImageInLink iil : link.image) {
                        if (richContent.richImages.containsKey(iil.getU())) {
                            link.largeImageList.add(richContent.richImages.get(iil.getU()));
                        }
                    }
                }
            }
        }
        return richContent;
    }


}
