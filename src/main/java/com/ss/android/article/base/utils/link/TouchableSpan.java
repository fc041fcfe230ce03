/*
 * A clickable text span that draws in a normal or a pressed color. On click it runs its listeners
 * in a fixed order: the view click listener, then the default click handler with the bound Link
 * and URL, then every registered span callback, then the ellipse callback. requestInterceptClick
 * can suppress all of them. getLinkTypeString classifies the span from its Link or, failing that,
 * from the URL host.
 */
package com.ss.android.article.base.utils.link;

import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.bytedance.ttrichtext.listener.IDefaultClickListener;

import richtext.span.click.defaults.DefaultSpanClickListener;

import java.util.ArrayList;
import java.util.List;

public class TouchableSpan extends ClickableSpan {
    public boolean mIsPressed;
    private boolean interceptClick;

    public int mNormalColor;
    public int mPressedColor;
    public String mSpanUrl;
    public Link mLink;
    /**
     * Only reported by shouldSendClickEvents; onClick does not read it.
     */
    public boolean mSendClickEvent;
    public View.OnClickListener mSpanClickListener;
    public boolean useDefaultClick = true;
    public RichContentOptions mRichContentOptions;
    public List<ITouchableSpanClick> mSpanCallback = new ArrayList<>();

    public ITouchableSpanClick mEllipseClickSpan = null;

    private IDefaultClickListener mDefaultClickListener;

    public interface ITouchableSpanClick {
        void onSpanClick(String url);
    }

    /**
     * Also turns the default click back on, undoing an earlier setUseDefaultClick(false).
     */
    public void bindLink(Link link) {
        this.mLink = link;
        this.useDefaultClick = true;
    }

    /**
     * whether need to send click url events
     */
    public boolean shouldSendClickEvents() {
        return this.mSendClickEvent;
    }

    /**
     * Defaults to not sending click events, no rich content options and a new
     * DefaultSpanClickListener.
     */
    public TouchableSpan(String spanUrl, ITouchableSpanClick listener, int normalColor, int pressedColor) {
        this(spanUrl, listener, normalColor, pressedColor, false);
    }

    public TouchableSpan(String spanUrl, ITouchableSpanClick listener, int normalColor, int pressedColor, boolean sendClickEvent) {
        this(spanUrl, listener, normalColor, pressedColor, sendClickEvent, null, new DefaultSpanClickListener());
    }

    public TouchableSpan(String spanUrl, ITouchableSpanClick listener, int normalColor, int pressedColor, boolean sendClickEvent, RichContentOptions options, IDefaultClickListener defaultClickListener) {
        init(spanUrl, listener, normalColor, pressedColor, sendClickEvent, options, defaultClickListener);
    }

    /**
     * Public and callable again: each call appends listener to mSpanCallback and keeps the
     * callbacks added before. The list may hold null here, which onClick skips.
     */
    public void init(String spanUrl, ITouchableSpanClick listener, int normalColor, int pressedColor, boolean sendClickEvent, RichContentOptions options, IDefaultClickListener defaultClickListener) {
        this.mSpanUrl = spanUrl;
        this.mNormalColor = normalColor;
        this.mPressedColor = pressedColor;
        this.mSendClickEvent = sendClickEvent;
        this.mSpanCallback.add(listener);
        this.mRichContentOptions = options;
        this.mDefaultClickListener = defaultClickListener;
    }

    public void addSpanClickListener(ITouchableSpanClick listener) {
        if(listener != null) {
            mSpanCallback.add(listener);
        }
    }

    public void setEllipseClickListener(ITouchableSpanClick listener) {
        this.mEllipseClickSpan = listener;
    }

    /**
     * Prefers the bound Link's type. If that is empty, it falls back to the URL host, mapping
     * concern to hashtag and profile to at_function; any other host, or an empty URL, gives an
     * empty string.
     */
    public String getLinkTypeString() {
        String href = "";
        if(this.mLink != null) {
            href = this.mLink.getLinkTypeString();
        }

        if(TextUtils.isEmpty(href) || "".equals(href)) {
            href = "";
            if(!TextUtils.isEmpty(mSpanUrl)) {
                Uri uri = Uri.parse(mSpanUrl);
                if (uri == null) {
                    return href;
                }
                String realHost = uri.getHost();
                if ("concern".equals(realHost)) {
                    href = "hashtag";
                }
                if ("profile".equals(realHost)) {
                    href = "at_function";
                }
            }
        }
        return href;
    }

    public Link getmLink() {
        return mLink;
    }

    public String getmSpanUrl() {
        return mSpanUrl;
    }

    @Override
    public void onClick(View view) {
        if (interceptClick) {
            return;
        }

        if (mSpanClickListener != null) {
            mSpanClickListener.onClick(view);
        }
        // The default handler runs only while useDefaultClick is set, which is true by default and
        // after bindLink.
        if(useDefaultClick && mDefaultClickListener != null) {
            mDefaultClickListener.defaultClick(view, mLink, mSpanUrl);
        }

        if (this.mSpanCallback != null) {
            // Callbacks run in the order they were added.
            for (ITouchableSpanClick task : this.mSpanCallback) {
                if(task != null) {
                    task.onSpanClick(mSpanUrl);
                }
            }
        }
        if(mEllipseClickSpan != null) {
            mEllipseClickSpan.onSpanClick(mSpanUrl);
        }
    }

    public void requestInterceptClick(boolean intercept) {
        this.interceptClick = intercept;
    }

    public void setUseDefaultClick(boolean useDefaultClick) {
        this.useDefaultClick = useDefaultClick;
    }

    public boolean getUseDefaultClick() {
        return useDefaultClick;
    }

    /**
     * Only records the state; the new color appears the next time the text is drawn and
     * updateDrawState runs.
     */
    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Underline is always turned off, and bold is faked only when options are set with
        // fakeBoldText.
        ds.setColor((mIsPressed ? mPressedColor : mNormalColor));
        ds.setUnderlineText(false);
        boolean isFakeBoldText = (mRichContentOptions != null && mRichContentOptions.fakeBoldText);
        ds.setFakeBoldText(isFakeBoldText);
    }

}
