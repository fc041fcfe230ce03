/*
 * Renders the links of a RichContent into a text as spans, and can undo that rendering.
 * applyRichSpans builds each link's showedText with a create*Span helper chosen by link.type and
 * splices it into a copy of the text. It then stores in each link where it now sits (showedStart)
 * and caches the result per RichContent. restoreOriginalText later puts back the originText saved
 * during rendering, so callers restore, edit and render again, as the indicator classes do. Most
 * helpers prepend a four-character placeholder that an image span covers, which fixes the length
 * of the rendered text.
 */
package com.bytedance.article.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatDrawableManager;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ttrichtext.listener.IPreviewSearchDialogService;
import com.bytedance.ugc.glue.json.UGCJson;

import d.c.f.b.j.span.VerticalImageSpan;
import d.c.f.b.view.DrawableCache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * 富文本渲染工具
 */
public abstract class ContentRichSpanUtils {

    /**
     * 缓存每个富文本的渲染结果，避免对同一内容重复渲染
     */
    public static final Map<RichContent, CharSequence> richContentSequenceCache = new WeakHashMap<>();

    /**
     * 移除之前的渲染效果,从代码角度动态创建的Span CharacterStyle 是不支持被序列化为再次进行渲染的
     * 因此需要回归到未渲染时的文本状态
     */
    public static CharSequence restoreOriginalText(CharSequence text, RichContent richContent) {
        // Null or empty content returns the input object itself rather than a copy.
        if (richContent == null || richContent.isEmpty()) {
            return text;
        }
        // Works on a copy so the caller's text is left as it was.
        SpannableStringBuilder spanSequenceBuilder = new SpannableStringBuilder(text);
        richContent.sort();
        // Links are undone from the last index to the first. Each length change then falls after
        // the ranges still to be handled, given the order sort() leaves, so their showed positions
        // stay valid.
        for (int i = richContent.links.size() - 1; i >= 0; i --) {
            Link link = richContent.links.get(i);
            // A link whose showed range runs past the end of the current text is skipped, and its
            // range stays as it is.
            if (link == null || link.getShowedStart() > spanSequenceBuilder.length() || link.getShowedStart() + link.getShowedLength() > spanSequenceBuilder.length()) {
                continue;
            }
            // Types 1, 2 and -1 keep their displayed text. Every other type has its showed range
            // replaced by the originText that applyRichSpans saved, or removed when none was
            // saved.
            switch (link.type) {
                case 1:
                case 2:
                    break;
                case -1:
                    break;
                default:
                    // A failing replace is ignored so the remaining links are still restored.
                    try {
                        spanSequenceBuilder.replace(link.getShowedStart(), link.getShowedStart() + link.getShowedLength(), link.originText == null ? "" : link.originText);
                    } catch (Exception e) {
                        //绕过
                    }
                    break;
            }
        }
        return spanSequenceBuilder;
    }

    /**
     * 为富文本中特定某些类型的文字提供特效
     */
    public synchronized static CharSequence applyRichSpans(CharSequence text,
                                                           RichContent richContent,
                                                           int richContentSearchMode, boolean isForceUpdate,boolean mIsUseCache) {
        // Null or empty content returns the input unchanged and caches nothing.
        if (richContent == null || richContent.isEmpty()) {
            return text;
        }
        // The method is synchronized on the class, so two renders do not interleave their writes
        // to links and to the shared cache. A cached result is returned only when the caller asks
        // for it.
        CharSequence sequence = richContentSequenceCache.get(richContent);
        if (mIsUseCache && sequence != null) {
            return sequence;
        }
        // Link positions index this copy. Slices below are taken from the input text, which
        // matches the copy at ranges not yet replaced.
        SpannableStringBuilder spanSequenceBuilder = new SpannableStringBuilder(text);
        try {
            richContent.sort();
            // Runs from the last link back to the first, so splicing a later range does not move
            // the start of one still to come. For example, replacing at 20 leaves a link at 5 at
            // 5.
            for (int i = richContent.links.size() - 1; i >= 0; i--) {
                Link link = richContent.links.get(i);
                // With isForceUpdate every link is rendered regardless of shouldShow. The
                // indicators pass true.
                boolean shouldShow = isForceUpdate || link.shouldShow();
                boolean isMatchedSearchLink = false;
                //根据位置信息，给更换过的链接附上showText
                if (link.start >= 0 && link.start + link.length <= spanSequenceBuilder.length() && shouldShow) {
                    // Flag bit 2 takes priority over type. Empty text keeps the original slice and
                    // nothing is spliced. Otherwise link.text is spliced in as plain text.
                    if ((link.flag & 2) == 2) {
                        //没有文字时保持原文，否则替换为文字
                        if (TextUtils.isEmpty(link.text)) {
                            link.showedText = text.subSequence(link.start, link.start + link.length);
                        } else {
                            link.showedText = new SpannableString(link.text);
                            isMatchedSearchLink = true;
                        }
                    } else {
                        //渲染效果，规避0效果操作
                        switch (link.type) {
                            case 3:
                                link.showedText = createWebLinkSpan(link.text, richContentSearchMode);
                                isMatchedSearchLink = true;
                                break;
                            case 5:
                                link.showedText = createPictureLinkSpan(link.text, richContentSearchMode);
                                isMatchedSearchLink = true;
                                break;
                            case 6:
                            case 7:
                                // Types 6 and 7 fall back to the link's own slice of the text when
                                // the link carries no text.
                                if (!TextUtils.isEmpty(link.text)) {
                                    link.showedText = createMiniAppLinkSpan(link.text);
                                } else {
                                    link.showedText = createMiniAppLinkSpan(text.subSequence(link.start, link.start + link.length).toString());
                                }
                                isMatchedSearchLink = true;
                                break;
                            case 9:
                                link.showedText = createVideoLinkSpan(link.text, richContentSearchMode);
                                isMatchedSearchLink = true;
                                break;
                            case 10:
                                link.showedText = createPhoneLinkSpan(link.text, richContentSearchMode);
                                isMatchedSearchLink = true;
                                break;

                            case 11:
                                link.showedText = createCommunityLinkSpan(link.text);
                                isMatchedSearchLink = true;
                                break;
                            case 12:
                                link.showedText = createLotteryLinkSpan(link.text);
                                isMatchedSearchLink = true;
                                break;
                            // Type 13 is spliced only on a show-position match. On a mismatch,
                            // createSearchLinkSpan has already set link.length to 0 and returned
                            // "", so the link covers no characters.
                            case 13:
                                link.showedText = createSearchLinkSpan(link);
                                isMatchedSearchLink = isShowPositionMatch(link);
                                break;
                            case 14:
                                link.showedText = createActivityLinkSpan(link.text);
                                isMatchedSearchLink = true;
                                break;
                            // The default keeps the slice and leaves isMatchedSearchLink false, so
                            // the text is not touched.
                            default:
                                //默认类型为文字，本身就是文字类型，因此保持初始状态
                                link.showedText = text.subSequence(link.start, link.start + link.length);
                        }
                    }
                    // Saved before splicing. This is what restoreOriginalText later writes back.
                    // For an unmatched type 13 link it is "", because length is now 0.
                    link.originText = spanSequenceBuilder.subSequence(link.start, link.start + link.length).toString();
                    if (isMatchedSearchLink) {
                        try {
                            // A failed replace is ignored and the loop moves on to the next link.
                            spanSequenceBuilder.replace(link.start, link.start + link.length, link.showedText);
                        } catch (Exception e) {
                            //绕过
                        }
                    }
                } else {
                    link.showedText = "";
                }
            }
            // The second pass runs forward and adds up how much each earlier link grew or shrank.
            // Example: a web link at start 5, length 10 with text "abc" becomes "iconabc", 7
            // chars, a change of -3. A later link at start 30 then gets showedStart 27.
            int showOffset = 0;
            for (int i = 0; i < richContent.links.size(); i++) {
                Link link = richContent.links.get(i);
                link.showedStart = link.start + showOffset;
                // An empty showedText counts as no change, even when length is above zero, so
                // skipped or unmatched links shift nothing.
                int changedSpaceLength = TextUtils.isEmpty(link.showedText) ? 0 : link.showedText.length() - link.length;
                showOffset += changedSpaceLength;
            }
        } catch (Exception e) {
            // Any failure is printed. The partly rendered copy is still cached and returned.
            e.printStackTrace();
        }
        // Stored even when the cache was not consulted, so a later cached call sees the latest
        // render. The weak key lets the entry go once the RichContent is otherwise unreachable.
        richContentSequenceCache.put(richContent, spanSequenceBuilder);
        return spanSequenceBuilder;
    }

    /**
     * Returns true only when the text is non-empty, the type is 13, the list exists and some
     * non-empty entry equals "show_position" in link.extra. A missing key yields "", which never
     * matches a non-empty entry.
     */
    public static boolean isShowPositionMatch(Link link) {
        if (!TextUtils.isEmpty(link.text) && link.type == 13) {
            if (link.showPositionList != null) {
                for (String showPosition : link.showPositionList) {
                    String currentShowPosition = UGCJson.jsonObject(link.extra).optString("show_position");
                    if (!TextUtils.isEmpty(showPosition) && showPosition.equals(currentShowPosition)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Marker annotation with no members, kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExternalLinkType {
    }

    /**
     * An empty text falls back to a fixed label. Mode 3 and mode 4 pick alternate icons, and every
     * other mode picks the default one. Example: "abc" becomes "iconabc", length 7, with the icon
     * over indices 0 to 4.
     */
    public static CharSequence createVideoLinkSpan(String showedText, int mode) {
        if (TextUtils.isEmpty(showedText)) {
            showedText = "查看视频";
        }
        int iconRes;
        switch (mode) {
            case 3:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_icon_video_link_black;
                break;
            case 4:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_icon_video_link_blue_night;
                break;
            default:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_icon_video_link_blue;
                break;
        }

        // The string, and so its length, is fixed before any icon work. If the context service is
        // absent or loading throws, the same text returns without a span and the offsets from
        // applyRichSpans still hold.
        SpannableString spannableString = new SpannableString("icon" + showedText);
        try {
            AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            if (appCommonContext != null) {
                Context context = appCommonContext.getContext();
                Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, iconRes);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                // Margins are given in dp and converted to pixels for the current context.
                imageSpan.startMargin = (int) UIUtils.dip2Px(context, 4);
                imageSpan.endMargin = (int) UIUtils.dip2Px(context, 2);
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            //逃逸掉
        }
        return spannableString;
    }

    /**
     * Has no default label. Only an end margin of 2 dp is set.
     */
    public static CharSequence createActivityLinkSpan(String showedText) {
        int iconRes = com.bytedance.ttrichtext.R.drawable.ic_icon_activity_link_normal;
        SpannableString spannableString = new SpannableString("icon" + showedText);
        try {
            AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            if (appCommonContext != null) {
                Context context = appCommonContext.getContext();
                Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, iconRes);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                imageSpan.endMargin = (int) UIUtils.dip2Px(context, 2);
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            //逃逸掉
        }
        return spannableString;
    }

    /**
     * Mode 1 picks one icon and all other modes another. Margins of 2 dp are set on both sides,
     * and there is no default label.
     */
    public static CharSequence createPhoneLinkSpan(String showedText, int mode) {
        int iconRes;
        switch (mode) {
            case 1:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_phone_white;
                break;
            default:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_phone_blue;
                break;
        }
        SpannableString spannableString = new SpannableString("icon" + showedText);
        try {
            AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            if (appCommonContext != null) {
                Context context = appCommonContext.getContext();
                Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, iconRes);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                imageSpan.startMargin = (int) UIUtils.dip2Px(context, 2);
                imageSpan.endMargin = (int) UIUtils.dip2Px(context, 2);
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            //逃逸掉
        }
        return spannableString;
    }

    /**
     * Falls back to a fixed label. The icon comes from DrawableCache rather than
     * AppCompatDrawableManager, with margins of 4 dp before and 1 dp after.
     */
    public static CharSequence createCommunityLinkSpan(String showedText) {
        if (TextUtils.isEmpty(showedText)) {
            showedText = "圈子链接";
        }
        Drawable drawable;
        int startMargin = 0, endMargin = 0;
        int iconRes = com.bytedance.ttrichtext.R.drawable.ic_community_blue;
        SpannableString spannableString = new SpannableString("icon" + showedText);
        try {
            AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            if (appCommonContext != null) {
                Context context = appCommonContext.getContext();

                drawable = DrawableCache.DrawableCacheHolder.instance.getDrawable2(context, iconRes);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                startMargin = (int) UIUtils.dip2Px(context, 4);
                endMargin = (int) UIUtils.dip2Px(context, 1);

                VerticalImageSpan imageSpan = null;
                imageSpan = new VerticalImageSpan(drawable);
                imageSpan.startMargin = startMargin;
                imageSpan.endMargin = endMargin;

                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            //逃逸掉
        }
        return spannableString;
    }


    /**
     * Same layout as the community span, with its own label and icon. Failures are printed instead
     * of ignored.
     */
    public static CharSequence createLotteryLinkSpan(String showedText) {
        if (TextUtils.isEmpty(showedText)) {
            showedText = "抽奖链接";
        }
        Drawable drawable;
        int iconRes = com.bytedance.ttrichtext.R.drawable.ic_link_blue;
        int startMargin = 0;
        int endMargin = 0;
        SpannableString spannableString = new SpannableString("icon" + showedText);
        try {
            AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            if (appCommonContext != null) {
                Context context = appCommonContext.getContext();
                drawable = DrawableCache.DrawableCacheHolder.instance.getDrawable2(context, iconRes);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                startMargin = (int) UIUtils.dip2Px(context, 4);
                endMargin = (int) UIUtils.dip2Px(context, 1);
                VerticalImageSpan imageSpan = null;
                imageSpan = new VerticalImageSpan(drawable);
                imageSpan.startMargin = startMargin;
                imageSpan.endMargin = endMargin;
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Has no default label, because applyRichSpans passes the link's slice when the text is empty.
     * Margins of 2 dp are set on both sides.
     */
    public static CharSequence createMiniAppLinkSpan(String showedText) {
        Drawable drawable;
        int startMargin = 0;
        int endMargin = 0;
        int iconRes = com.bytedance.ttrichtext.R.drawable.ic_miniapp_blue;
        SpannableString spannableString = new SpannableString("icon" + showedText);
        try {
            AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            if (appCommonContext != null) {
                Context context = appCommonContext.getContext();

                drawable = AppCompatDrawableManager.get().getDrawable(context, iconRes);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                startMargin = (int) UIUtils.dip2Px(context, 2);
                endMargin = (int) UIUtils.dip2Px(context, 2);
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                imageSpan.startMargin = startMargin;
                imageSpan.endMargin = endMargin;
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            //逃逸掉
        }
        return spannableString;
    }

    /**
     * On a show-position mismatch this sets link.length to 0 and returns "". applyRichSpans relies
     * on that to drop the link from the text. Otherwise the text is followed by the placeholder:
     * "abc" becomes "abcicon", with a transparent drawable and no margins over indices 3 to 7.
     */
    public static CharSequence createSearchLinkSpan(Link link) {
        if (!isShowPositionMatch(link)) {
            link.length = 0;
            return "";
        }
        String showedText = link.text;
        // An empty text is returned as is, with no placeholder added.
        if (TextUtils.isEmpty(showedText)) {
            return showedText;
        }
        SpannableString spannableString = new SpannableString(showedText + "icon");
        try {
            AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            if (appCommonContext != null) {
                Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                imageSpan.startMargin = 0;
                imageSpan.endMargin = 0;
                spannableString.setSpan(imageSpan, showedText.length(), showedText.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            JSONObject json = UGCJson.jsonObject(link.extra);
            IPreviewSearchDialogService iPreviewSearchDialogService = ServiceManager.getService(IPreviewSearchDialogService.class);
            // The preview service is told each time a matched link with "is_from_remote" true is
            // rendered without a cache hit.
            if (iPreviewSearchDialogService != null && json.optBoolean("is_from_remote")) {
                iPreviewSearchDialogService.searchRichTextShowed(link);
            }
        } catch (Exception e) {
            //逃逸掉
        }
        return spannableString;
    }

    /**
     * 网页富文本链接的展示效果
     */
    public static CharSequence createWebLinkSpan(String showedText, int mode) {
        Drawable drawable = null;
        int startMargin = 0;
        int endMargin = 0;
        if (TextUtils.isEmpty(showedText)) {
            showedText = "网页链接";
        }
        int iconRes;
        switch (mode) {
            case 4:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_link_blue_night;
                break;
            case 5:
                iconRes = 0;
                drawable = new ColorDrawable(Color.TRANSPARENT);
                break;
            case 3:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_link_black;
                break;
            case 1:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_link_white;
                break;
            default:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_link_blue;
        }
        SpannableString spannableString = new SpannableString("icon" + showedText);
        try {
            AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            if (appCommonContext != null) {
                Context context = appCommonContext.getContext();
                // A null drawable means a resource icon was chosen. It gets its intrinsic size and
                // margins of 4 dp and 1 dp.
                if (drawable == null) {
                    drawable = DrawableCache.DrawableCacheHolder.instance.getDrawable2(context, iconRes);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    startMargin = (int) UIUtils.dip2Px(context, 4);
                    endMargin = (int) UIUtils.dip2Px(context, 1);
                } else {
                    // The transparent drawable of mode 5 is sized to a single pixel and keeps zero
                    // margins.
                    drawable.setBounds(0, 0, 1, 1);
                }
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                imageSpan.startMargin = startMargin;
                imageSpan.endMargin = endMargin;
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            //逃逸掉
        }
        return spannableString;
    }

    /**
     * An empty text falls back to a fixed label. Mode 3 and mode 4 pick alternate icons, and all
     * other modes the default. Margins are 4 dp before and 2 dp after, matching the video span.
     */
    public static CharSequence createPictureLinkSpan(String showedText, int mode) {
        if (TextUtils.isEmpty(showedText)) {
            showedText = "查看图片";
        }
        int iconRes;
        switch (mode) {
            case 3:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_icon_picture_link_black;
                break;
            case 4:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_icon_picture_link_blue_night;
                break;
            default:
                iconRes = com.bytedance.ttrichtext.R.drawable.ic_icon_picture_link_blue ;
                break;
        }

        SpannableString spannableString = new SpannableString("icon" + showedText);
        try {
            AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            if (appCommonContext != null) {
                Context context = appCommonContext.getContext();
                Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, iconRes);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                imageSpan.startMargin = (int) UIUtils.dip2Px(context, 4);
                imageSpan.endMargin = (int) UIUtils.dip2Px(context, 2);
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            //逃逸掉
        }
        return spannableString;
    }
}
