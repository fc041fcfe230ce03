/*
 * Holds the display settings for a TTRichTextView: line limits, width and font size, the ellipsis
 * text and its clickable length, link-handling flags, rich-content options and click listeners.
 * Every setter except setAppendTagContent returns this, so settings are built as a chain, as
 * getDefaultConfig shows. setJustEllipsize(true) also rewrites the ellipsis text and clickable
 * length, so it must come before any setEllipsizeContent or setEllipsizeClickableLength meant to
 * override it. Fields the constructor leaves alone stay at Java defaults: zero, false or null.
 */
package com.bytedance.article.common.ui.richtext.textwatcher;

import android.text.StaticLayout;

import androidx.annotation.Nullable;

import com.bytedance.article.common.ui.richtext.TTRichTextView;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.ss.android.article.base.utils.link.TouchableSpan;

public class TTRichTextViewConfig {
    /**
     * Each ellipsis constant is "..." alone or followed by a two-character label; ORIGINAL_ARTICLE
     * is that label without the dots.
     */
    public static final String ELLIPSIZE_ALL = "..." + "全文";
    public static final String ELLIPSIZE_ONLY = "...";
    public static final String ELLIPSIZE_EXPAND = "..." + "展开";
    public static final String ELLIPSIZE_ORIGINAL_ARTICLE = "..." + "原文";
    public static final String ORIGINAL_ARTICLE = "原文";

    private int externalLinkType; //外链显示类型
    private int lineCount;
    private int defaultLines;  //默认采用的行数
    private int expectedWidth; //预期的宽
    private float fontSize;
    private String extraClickableContent; //额外的可以点击的内容
    private boolean processRichContent;
    private boolean justEllipsize;  //只是折叠文本
    private boolean forceShowImage;
    private boolean isRepost;
    private boolean sendClickSpanEvent;
    private boolean processReplaceableLink = true;
    private CharSequence ellipsizeContent; //折叠的文案，带有折叠
    private CharSequence appendTagContent; //追加的标签内容
    private RichContentOptions richContentOptions;
    private TouchableSpan.ITouchableSpanClick ellipsizeClickListener; //折叠文字点击  展开
    @Deprecated
    private TTRichTextView.OnEllipsisTextClickListener ellipsisTextClickListener;

    /**
     * The default of 2 equals the label length after "..." in ELLIPSIZE_ALL, the default ellipsis
     * text; setJustEllipsize(true) drops it to 0 for the bare "...".
     */
    private int ellipsizeClickableLength;          //折叠的文案处的可点击区域
    /**
     * Optional prepared layout; stays null until setStaticLayout is given one.
     */
    private StaticLayout staticLayout;

    /**
     * Gives a full ellipsis setup on its own, but processRichContent stays false here;
     * getDefaultConfig is the path that turns it on.
     */
    public TTRichTextViewConfig() {
        justEllipsize = false;
        ellipsizeClickableLength = 2;
        ellipsizeContent = ELLIPSIZE_ALL;
        processReplaceableLink = true;
    }

    /**
     * Same ellipsis values as the constructor, plus rich-content processing on and external link
     * type 2.
     */
    public static TTRichTextViewConfig getDefaultConfig() {
        return new TTRichTextViewConfig()
                .setProcessRichContent(true)
                .setJustEllipsize(false)
                .setEllipsizeClickableLength(2)
                .setEllipsizeContent(ELLIPSIZE_ALL)
                .setExternalLinkType(2);
    }

    public CharSequence getAppendTagContent() {
        return appendTagContent;
    }

    public int getDefaultLines() {
        return defaultLines;
    }

    @Deprecated
    public TTRichTextView.OnEllipsisTextClickListener getEllipsisTextClickListener() {
        return ellipsisTextClickListener;
    }

    public TouchableSpan.ITouchableSpanClick getEllipsizeClickListener() {
        return ellipsizeClickListener;
    }

    public int getEllipsizeClickableLength() {
        return ellipsizeClickableLength;
    }

    public CharSequence getEllipsizeContent() {
        return ellipsizeContent;
    }

    public int getExpectedWidth() {
        return expectedWidth;
    }

    public int getExternalLinkType() {
        return externalLinkType;
    }

    public String getExtraClickableContent() {
        return extraClickableContent;
    }

    public float getFontSize() {
        return fontSize;
    }

    public int getLineCount() {
        return lineCount;
    }

    public RichContentOptions getRichContentOptions() {
        return richContentOptions;
    }

    public StaticLayout getStaticLayout() {
        return staticLayout;
    }

    public boolean isForceShowImage() {
        return forceShowImage;
    }

    public boolean isJustEllipsize() {
        return justEllipsize;
    }

    public boolean isProcessRichContent() {
        return processRichContent;
    }

    public boolean isRepost() {
        return isRepost;
    }

    public boolean isSendClickSpanEvent() {
        return sendClickSpanEvent;
    }

    public boolean processReplaceableLink() {
        return processReplaceableLink;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot sit inside a chain.
     */
    public void setAppendTagContent(CharSequence appendTagContent) {
        this.appendTagContent = appendTagContent;
    }

    public TTRichTextViewConfig setDefaultLines(int lines) {
        defaultLines = lines;
        return this;
    }

    @Deprecated
    public TTRichTextViewConfig setEllipsisTextClickListener(TTRichTextView.OnEllipsisTextClickListener ellipsisTextClickListener) {
        this.ellipsisTextClickListener = ellipsisTextClickListener;
        return this;
    }

    public TTRichTextViewConfig setEllipsizeClickListener(TouchableSpan.ITouchableSpanClick ellipsizeClickListener) {
        this.ellipsizeClickListener = ellipsizeClickListener;
        return this;
    }

    public TTRichTextViewConfig setEllipsizeClickableLength(int ellipsizeClickableLength) {
        this.ellipsizeClickableLength = ellipsizeClickableLength;
        return this;
    }

    public TTRichTextViewConfig setEllipsizeContent(CharSequence ellipsizeContent) {
        this.ellipsizeContent = ellipsizeContent;
        return this;
    }

    public TTRichTextViewConfig setExpectedWidth(int expectedWidth) {
        this.expectedWidth = expectedWidth;
        return this;
    }

    public TTRichTextViewConfig setExternalLinkType(int externalLinkType) {
        this.externalLinkType = externalLinkType;
        return this;
    }

    public TTRichTextViewConfig setExtraClickableContent(String extraClickableContent) {
        this.extraClickableContent = extraClickableContent;
        return this;
    }

    public TTRichTextViewConfig setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TTRichTextViewConfig setForceShowImage(boolean forceShowImage) {
        this.forceShowImage = forceShowImage;
        return this;
    }

    /**
     * Passing false only clears the flag; the text and length set by an earlier true remain, so
     * true then false still leaves "..." with clickable length 0.
     */
    public TTRichTextViewConfig setJustEllipsize(boolean justEllipsize) {
        this.justEllipsize = justEllipsize;
        if (justEllipsize) {
            ellipsizeContent = ELLIPSIZE_ONLY;
            ellipsizeClickableLength = 0;
        }
        return this;
    }

    public TTRichTextViewConfig setLineCount(int lineCount) {
        this.lineCount = lineCount;
        return this;
    }

    public TTRichTextViewConfig setProcessReplaceableLink(boolean processReplaceableLink) {
        this.processReplaceableLink = processReplaceableLink;
        return this;
    }

    public TTRichTextViewConfig setProcessRichContent(boolean processRichContent) {
        this.processRichContent = processRichContent;
        return this;
    }

    public TTRichTextViewConfig setRepost(boolean repost) {
        isRepost = repost;
        return this;
    }

    public TTRichTextViewConfig setRichContentOptions(RichContentOptions richContentOptions) {
        this.richContentOptions = richContentOptions;
        return this;
    }

    public TTRichTextViewConfig setSendClickSpanEvent(boolean sendClickSpanEvent) {
        this.sendClickSpanEvent = sendClickSpanEvent;
        return this;
    }

    /**
     * Passing null clears any layout stored earlier.
     */
    public TTRichTextViewConfig setStaticLayout(@Nullable StaticLayout staticLayout) {
        this.staticLayout = staticLayout;
        return this;
    }
}
