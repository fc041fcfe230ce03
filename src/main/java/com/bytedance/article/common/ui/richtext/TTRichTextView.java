/*
 * Shows text plus a RichContent link model as styled, clickable spans, then cuts the result to a
 * line budget and adds a tappable ellipsis. The rich setText and setOriginText calls copy settings
 * from a TTRichTextViewConfig into fields and apply rich spans through ContentRichSpanUtils. When
 * certain link types are present they also rebuild a StaticLayout, then run span dealers and pass
 * emoji-converted text to the overridden setText(CharSequence, BufferType). That override reads
 * the stored layout, line count, max lines and default lines to decide whether to cut, so these
 * must be filled first. Touch handling sends taps to touchable spans and drops the release that
 * follows a handled long press.
 */
package com.bytedance.article.common.ui.richtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.bytedance.article.common.ui.richtext.spandealer.SpanDealerFactory;
import com.bytedance.article.common.ui.richtext.textwatcher.TTRichTextViewConfig;
import com.bytedance.article.common.utils.ContentRichSpanUtils;
import com.bytedance.ttrichtext.R;
import com.ss.android.article.base.utils.link.TouchableSpan;

import d.c.f.b.j.span.VerticalImageSpan;
import sdk.common.text.layout.TextLayoutUtils;
import sdk.ui.base.text.rich.settings.RichTextSettings;
import sdk.ui.base.text.rich.touch.link.LinkTouchMovementMethod;
import app.emoji2.EmojiSpans;

@SuppressLint("AppCompatCustomView")
public class TTRichTextView extends AppCompatTextView {
  
  /**
   * Working text: first set to the raw input, then replaced by the span-applied result; the layout
   * interceptor measures this value.
   */
  private CharSequence mContent;
  
  /**
   * Raw text from the last rich setText call, before any span processing; returned by
   * getOriginContent.
   */
  private CharSequence mOriginContent;
  
  /**
   * Suffix added after the ellipsis when cutting, or after the whole text otherwise; its length
   * counts toward the text length in the cut check.
   */
  private CharSequence mAppendTagContent;
  
  private boolean mProcessLinkSpan;
  /**
   * Layout and line count read by the truncation check; they come from the config or are rebuilt
   * by mInterceptor.
   */
  private StaticLayout mLayout;
  private int mLineCount;
  /**
   * Zero or less means no limit: both the manual cut and TextView's own max-lines setting are
   * skipped.
   */
  private int mMaxLines = 0;
  /**
   * Line budget for cutting; the line actually cut is the smaller of this and mMaxLines.
   */
  private int mDefaultLines = 6;
  private boolean mMaxLinesChanged = false;
  /**
   * Set by the click and long-click listener setters, so touches outside spans still reach those
   * listeners.
   */
  private boolean mIsClickableForNotRichText = false;
  private boolean mIsLongClickableForNotRichText = false;
  
  /**
   * Set after a handled long press so the ACTION_UP that follows is consumed instead of firing a
   * click.
   */
  private boolean mDiscardActionUp = false;
  private boolean processReplaceableLink = true;
  private boolean needSelectionText = false;
  /**
   * Text placed after the cut text; the last two characters of the full suffix get the ellipsis
   * click span.
   */
  private CharSequence mEllipsizeContent = "";
  /**
   * When true, neither the ellipsis nor the extra clickable content gets a touchable span.
   */
  private boolean mJustEllipsize;
  /**
   * Set through setJustEllipsize; on the next rich setText it forces mJustEllipsize on and blanks
   * the ellipsis content and clickable length.
   */
  private boolean mJustEllipsizeManual = false;
  /**
   * Trailing text made clickable when no cut happens; the span covers the last
   * extraClinkableContent.length() characters of the text.
   */
  private String extraClinkableContent = null;
  private int mEllipsizeClickableLength = 0;
  /**
   * Link type passed to applyRichSpans and processExternalLink; value 4 gives the ellipsis span
   * the same color when normal and pressed.
   */
  private int mLinkType;
  private OnDealedSpanListener mDealSpanListener;
  
  private OnEllipsisTextClickListener mOnEllipsisTextClickListener;
  private boolean mForceShowImage;
  
  public interface OnEllipsisTextClickListener {
    void onEllipsisClick();
  }
  
  @Deprecated
  public interface OnDealedSpanListener {
    void OnDealSpan(SpannableStringBuilder builder);
  }
  
  @Deprecated
  public interface SetTextInterceptor {
    void onSetText(CharSequence sequence, RichContent content, TTRichTextViewConfig config);
  }
  
  public TTRichTextView(Context context) {
    this(context, (AttributeSet)null);
  }
  
  public TTRichTextView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
  
  /**
   * Forwards a tap on the ellipsis or extra clickable span to the ellipsis listener; the url
   * argument is ignored.
   */
  private TouchableSpan.ITouchableSpanClick mEllipsisClick = new TouchableSpan.ITouchableSpanClick() {
      @Override
      public void onSpanClick(String url) {
        if (TTRichTextView.this.mOnEllipsisTextClickListener != null)
          TTRichTextView.this.mOnEllipsisTextClickListener.onEllipsisClick(); 
      }
    };
  
  public TTRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The link movement method lets TouchableSpan receive clicks; each setText path sets it again.
    setMovementMethod(LinkTouchMovementMethod.getInstance());
  }
  
  /**
   * Rebuilds the layout from mContent at the config's expected width, or at the measured width
   * when none is given. Line counts then reflect the spans just applied, and the config's default
   * lines are taken if positive.
   */
  private SetTextInterceptor mInterceptor = new SetTextInterceptor() {
      @Override
      public void onSetText(CharSequence sequence, RichContent content, TTRichTextViewConfig config) {
        TTRichTextView.this.mLayout = TextLayoutUtils.createStaticLayout(TTRichTextView.this.mContent, TTRichTextView.this, (config != null && config.getExpectedWidth() > 0) ? config.getExpectedWidth() : TTRichTextView.this.getMeasuredWidth());
        TTRichTextView.this.mLineCount = TTRichTextView.this.mLayout.getLineCount();
        TTRichTextView.this.mDefaultLines = (config != null && config.getDefaultLines() > 0) ? config.getDefaultLines() : TTRichTextView.this.mDefaultLines;
      }
    };
  
  public CharSequence getOriginContent() { return this.mOriginContent; }
  
  public StaticLayout getmLayout() { return this.mLayout; }
  
  @Override
  public void onDetachedFromWindow() {
    // Only text held as a SpannableStringBuilder has its spans removed before detaching; other
    // text types are left as they are.
    CharSequence charSequence = getText();
    if (charSequence instanceof SpannableStringBuilder)
      ((SpannableStringBuilder)charSequence).clearSpans(); 
    super.onDetachedFromWindow();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    TouchableSpan touchableSpan = null;
    // Finds the touchable span under the event; any error in the lookup is ignored and leaves it
    // null.
    try {
      if (getText() instanceof Spannable)
        touchableSpan = LinkTouchMovementMethod.findTouchableSpan(this, (Spannable)getText(), event); 
    } catch (Exception exception) {}
    int action = event.getAction();
    if (action != MotionEvent.ACTION_DOWN) {
      if (action == MotionEvent.ACTION_UP) {
        // The release after a long press is consumed and the flag reset, unless text selection is
        // enabled.
        if (this.mDiscardActionUp && !this.needSelectionText) {
          this.mDiscardActionUp = false;
          return true;
        } 
        // With selection and the settings switch on, the span is told to intercept its click so
        // releasing a long press does not open the link.
        if (RichTextSettings.SELECTION_TEXT_CLICK_FIX.getValue().booleanValue() && this.mDiscardActionUp && touchableSpan != null && this.needSelectionText)
          touchableSpan.requestInterceptClick(true); 
        this.mDiscardActionUp = false;
      } 
    } else {
      // A press on a span goes straight to TextView so the movement method can track it.
      if (touchableSpan != null)
        return super.onTouchEvent(event); 
      // A press outside spans with no listeners and no selection returns false, leaving the
      // gesture to the parent. With a listener, TextView handles it and the gesture is claimed.
      if (!this.mIsClickableForNotRichText && !this.mIsLongClickableForNotRichText) {
        if (!this.needSelectionText)
          return false; 
      } else {
        super.onTouchEvent(event);
        return true;
      } 
    } 
    // Other events reach TextView, and the span's intercept request is cleared afterwards so later
    // taps click normally.
    boolean bool = super.onTouchEvent(event);
    if (touchableSpan != null)
      touchableSpan.requestInterceptClick(false); 
    return bool;
  }
  
  @Override
  public boolean performLongClick() {
    boolean bool = super.performLongClick();
    // The next release is flagged for discard whenever the long press was handled and either the
    // settings switch is on or selection is off.
    if (RichTextSettings.SELECTION_TEXT_CLICK_FIX.getValue().booleanValue() && bool) {
      this.mDiscardActionUp = true;
    } else if (bool && !this.needSelectionText) {
      this.mDiscardActionUp = true;
    } 
    return bool;
  }
  
  public void setDealSpanListener(OnDealedSpanListener listener) { this.mDealSpanListener = listener; }
  
  public void setDefaultLines(int defaultLines) {
    // Accepts only 1 up to mMaxLines; because mMaxLines starts at 0, setMaxLines must be called
    // first or the value is dropped.
    if (defaultLines <= this.mMaxLines && defaultLines > 0)
      this.mDefaultLines = defaultLines; 
  }
  
  @Deprecated
  public void setJustEllipsize(boolean justEllipsize) { this.mJustEllipsizeManual = justEllipsize; }
  
  @Override
  public void setMaxLines(int maxLines) {
    // Stores the limit for the truncation logic; TextView's own max lines is applied later in
    // setText when this is positive.
    this.mMaxLines = maxLines;
    requestLayout();
    invalidate();
  }
  
  public void setNeedSelectionText(boolean needSelectionText) { this.needSelectionText = needSelectionText; }
  
  @Override
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    super.setOnClickListener(listener);
    // A null listener turns off claiming touches outside spans.
    this.mIsClickableForNotRichText = (listener != null);
  }
  
  public void setOnEllipsisTextClickListener(OnEllipsisTextClickListener listener) { this.mOnEllipsisTextClickListener = listener; }
  
  @Override
  public void setOnLongClickListener(@Nullable View.OnLongClickListener listener) {
    super.setOnLongClickListener(listener);
    this.mIsLongClickableForNotRichText = (listener != null);
  }
  
  /**
   * Runs the same pipeline as the four-argument setText, but passes applyRichSpans the opposite
   * pair of boolean flags and does not read extra clickable content. It returns an emoji
   * SpannableString of the final text, or null when the text is empty or content is null.
   */
  public SpannableString setOriginText(CharSequence text, RichContent content, TTRichTextViewConfig config, DealSpanInterceptor interceptor) {
    System.currentTimeMillis();
    // Empty text with no content, or no shown links, clears the view through TextView directly, so
    // no truncation runs.
    if (TextUtils.isEmpty(text) && (content == null || content.isLinkShowedEmpty())) {
      super.setText("");
      return null;
    } 
    this.mContent = text;
    this.mOriginContent = text;
    // Config values overwrite the stored state; with a null config the previous call's settings
    // stay in force.
    if (config != null) {
      this.mLayout = config.getStaticLayout();
      this.mLineCount = config.getLineCount();
      this.mDefaultLines = (config.getDefaultLines() > 0) ? config.getDefaultLines() : this.mDefaultLines;
      this.mProcessLinkSpan = config.isProcessRichContent();
      this.mJustEllipsize = (config.isJustEllipsize() || this.mJustEllipsizeManual);
      this.processReplaceableLink = config.processReplaceableLink();
      if (this.mJustEllipsizeManual) {
        this.mEllipsizeContent = "";
        this.mEllipsizeClickableLength = 0;
      } else {
        this.mEllipsizeContent = config.getEllipsizeContent();
        this.mEllipsizeClickableLength = config.getEllipsizeClickableLength();
      } 
      this.mAppendTagContent = config.getAppendTagContent();
      // The config's listener replaces the stored one only when it is non-null.
      this.mOnEllipsisTextClickListener = (config.getEllipsisTextClickListener() == null) ? this.mOnEllipsisTextClickListener : config.getEllipsisTextClickListener();
      this.mForceShowImage = config.isForceShowImage();
    } 
    if (content == null) {
      // Without content only emoji conversion happens, but the result still goes through the
      // truncation override.
      setText(EmojiSpans.createEmojiString(getContext(), this.mContent, getTextSize(), true));
      return null;
    } 
    if (!content.isLinkEmpty() && config != null)
      for (Link link : content.links) {
        // Each type 3 link takes the config's send-click-event flag.
        if (link.type == 3)
          link.sendClickEvent = config.isSendClickSpanEvent(); 
      }  
    int i;
    // Link type defaults to 2 unless the config gives a positive value.
    if (config != null && config.getExternalLinkType() > 0) {
      i = config.getExternalLinkType();
    } else {
      i = 2;
    } 
    this.mLinkType = i;
    int j = 0;
    this.mContent = ContentRichSpanUtils.applyRichSpans(text, content, i, true, false);
    int k;
    int m;
    int n;
    // The layout is rebuilt only when a link of type 3, 5, 6, 7 or 9 exists; otherwise the
    // config's layout and line count are used unchanged.
    if (content.getLinkCountOfTypes(3) != j) {
      i = 1;
    } else {
      i = 0;
    } 
    if (content.getLinkCountOfTypes(5) != j) {
      k = 1;
    } else {
      k = 0;
    } 
    if (content.getLinkCountOfTypes(6) != j) {
      n = 1;
    } else {
      n = 0;
    } 
    if (content.getLinkCountOfTypes(7) != j) {
      m = 1;
    } else {
      m = 0;
    } 
    if (content.getLinkCountOfTypes(9) != j) {
      j = 1;
    } else {
      j = 0;
    } 
    if ((i != 0 || k != 0 || n != 0 || m != 0 || j != 0) && this.mInterceptor != null)
      this.mInterceptor.onSetText(this.mContent, content, config); 
    SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(this.mContent);
    // Span dealers run only when the config turned on rich content processing; a null config
    // passes null options.
    if (this.mProcessLinkSpan) {
      SpanDealerFactory.inst().dealSpans(spannableStringBuilder, content, (config != null) ? config.getRichContentOptions() : (RichContentOptions)null, interceptor);
    } 
    // The deprecated listener gets the builder only when no interceptor was passed.
    if (this.mProcessLinkSpan && this.mDealSpanListener != null && interceptor == null)
      this.mDealSpanListener.OnDealSpan(spannableStringBuilder); 
    setText(EmojiSpans.createEmojiBuilder(getContext(), spannableStringBuilder, getTextSize(), true));
    // The builder is converted to emoji text a second time here to produce the return value, apart
    // from the copy shown.
    return EmojiSpans.createEmojiString(getContext(), spannableStringBuilder, getTextSize(), true);
  }
  
  public void setText(CharSequence text, RichContent content) {
    // Uses the default config and no span interceptor.
    setText(text, content, TTRichTextViewConfig.getDefaultConfig());
  }
  
  public void setText(CharSequence text, RichContent content, TTRichTextViewConfig config) {
    setText(text, content, config, null);
  }
  
  public SpannableString setText(CharSequence text, RichContent content, TTRichTextViewConfig config, boolean plainText) {
    // Plain text skips all rich processing but still goes through the truncation override with the
    // stored state.
    if (plainText) {
      setText(text);
      return null;
    } 
    return setOriginText(text, content, config, null);
  }
  
  /**
   * Main rich entry point: stores config settings, including extra clickable content, and applies
   * rich spans to the text. It rebuilds the layout when needed, runs span dealers with the given
   * interceptor, and shows the emoji-converted builder.
   */
  public void setText(CharSequence text, RichContent content, TTRichTextViewConfig config, DealSpanInterceptor interceptor) {
    RichContentOptions richContentOptions;
    boolean bool;
    int i = 0;
    System.currentTimeMillis();
    if (TextUtils.isEmpty(text) && (content == null || content.isLinkShowedEmpty())) {
      super.setText("");
      return;
    } 
    this.mContent = text;
    this.mOriginContent = text;
    if (config != null) {
      this.mLayout = config.getStaticLayout();
      this.mLineCount = config.getLineCount();
      this.mDefaultLines = (config.getDefaultLines() > 0) ? config.getDefaultLines() : this.mDefaultLines;
      this.mProcessLinkSpan = config.isProcessRichContent();
      this.mJustEllipsize = (config.isJustEllipsize() || this.mJustEllipsizeManual);
      this.processReplaceableLink = config.processReplaceableLink();
      if (this.mJustEllipsizeManual) {
        this.mEllipsizeContent = "";
        this.mEllipsizeClickableLength = 0;
      } else {
        this.mEllipsizeContent = config.getEllipsizeContent();
        this.mEllipsizeClickableLength = config.getEllipsizeClickableLength();
      } 
      this.mAppendTagContent = config.getAppendTagContent();
      this.extraClinkableContent = config.getExtraClickableContent();
      this.mOnEllipsisTextClickListener = (config.getEllipsisTextClickListener() == null) ? this.mOnEllipsisTextClickListener : config.getEllipsisTextClickListener();
      this.mForceShowImage = config.isForceShowImage();
    } 
    if (content == null) {
      setText(EmojiSpans.createEmojiString(getContext(), this.mContent, getTextSize(), true));
      return;
    } 
    if (!content.isLinkEmpty() && config != null)
      for (Link link : content.links) {
        if (link.type == 3)
          link.sendClickEvent = config.isSendClickSpanEvent(); 
      }  
    int j;
    int k;
    int m;
    if (config != null && config.getExternalLinkType() > 0) {
      j = config.getExternalLinkType();
    } else {
      j = 2;
    } 
    this.mLinkType = j;
    // Same span step as setOriginText, but with the boolean flags swapped.
    this.mContent = ContentRichSpanUtils.applyRichSpans(text, content, j, false, true);
    if (content.getLinkCountOfTypes(3) != 0) {
      bool = true;
    } else {
      bool = false;
    } 
    if (content.getLinkCountOfTypes(5) != 0) {
      j = 1;
    } else {
      j = 0;
    } 
    if (content.getLinkCountOfTypes(6) != 0) {
      k = 1;
    } else {
      k = 0;
    } 
    if (content.getLinkCountOfTypes(7) != 0) {
      m = 1;
    } else {
      m = 0;
    } 
    // Type 9 sets the last flag directly; the other flags are set to 0 or 1 in each branch.
    if (content.getLinkCountOfTypes(9) != 0)
      i = 1; 
    if ((bool || j != 0 || k != 0 || m != 0 || i != 0) && this.mInterceptor != null)
      this.mInterceptor.onSetText(this.mContent, content, config); 
    SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(this.mContent);
    if (this.mProcessLinkSpan) {
      SpanDealerFactory.inst().dealSpans(spannableStringBuilder, content, (config == null) ? null : config.getRichContentOptions(), interceptor);
    } 
    if (this.mProcessLinkSpan && this.mDealSpanListener != null && interceptor == null)
      this.mDealSpanListener.OnDealSpan(spannableStringBuilder); 
    setText(EmojiSpans.createEmojiBuilder(getContext(), spannableStringBuilder, getTextSize(), true));
  }
  
  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    // Each setText path ends here. The text is cut when the stored line count exceeds a positive
    // mMaxLines and a layout exists. Otherwise extra clickable content may be made tappable, and
    // failing both the text is shown whole with end ellipsizing.
    int i = this.mLineCount;
    try {
      processExternalLink(text, this.mLinkType);
      int n = this.mMaxLines;
      if (i > n && this.mLayout != null && n > 0) {
        // Example: 8 lines, mMaxLines 5, mDefaultLines 3 gives a limit of 3, so the cut happens on
        // line index 2.
        i = this.mDefaultLines;
        if (n > i)
          n = i; 
        i = n - 1;
        int j = this.mLayout.getLineEnd(i);
        int m = this.mLayout.getLineStart(i);
        int k = text.length();
        CharSequence ellipsis = this.mEllipsizeContent;
        if (this.mAppendTagContent != null) {
          // The total length includes the suffix, so the cut check compares the line end against
          // text plus tag.
          k += this.mAppendTagContent.length();
          ellipsis = SpannableStringBuilder.valueOf(this.mEllipsizeContent).append(this.mAppendTagContent);
        } 
        // Cuts only if the last allowed line ends before the full length, its end exceeds the
        // suffix length, and its start is valid; otherwise control falls to the whole-text path
        // below.
        if (j < k && j - ellipsis.length() > 0 && m >= 0) {
          int cutLength = TextLayoutUtils.computeEllipsisCutLength(getPaint(), ellipsis, text, m, j, this.mLayout.getWidth(), 2.0F);
          // The returned count plus one is dropped from the line end and the result clamped to
          // 0..text.length(); for example a line end of 120 and a count of 6 keeps 113 characters.
          i = j - cutLength - 1;
          n = i;
          if (i < 0) {
            n = 0;
          } else if (i > text.length()) {
            n = text.length();
          } 
          CharSequence charSequence = text.subSequence(0, n);
          SpannableStringBuilder truncatedBuilder = new SpannableStringBuilder(charSequence);
          truncatedBuilder.append(ellipsis);
          // The color is the same for both states when the link type is 4; otherwise normal and
          // pressed colors differ.
          if (!this.mJustEllipsize) {
            if (this.mLinkType == 4) {
              i = getResources().getColor(R.color.night_blue);
            } else {
              i = getResources().getColor(R.color.ssxinzi5);
            } 
            if (this.mLinkType == 4) {
              n = getResources().getColor(R.color.night_blue);
            } else {
              n = getResources().getColor(R.color.ssxinzi5_press);
            } 
            TouchableSpan touchableSpan = new TouchableSpan("", null, i, n);
            touchableSpan.setUseDefaultClick(false);
            touchableSpan.addSpanClickListener(this.mEllipsisClick);
            j = truncatedBuilder.length();
            // The span covers only the final two characters of the added suffix.
            truncatedBuilder.setSpan(touchableSpan, j - 2, truncatedBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
          } 
          // Calls TextView directly so this override does not run again on the cut text.
          super.setText(truncatedBuilder, TextView.BufferType.SPANNABLE);
          setMovementMethod(LinkTouchMovementMethod.getInstance());
          return;
        } 
      } else {
        // No cut was needed or possible: a non-empty extra clickable content makes the tail of the
        // text tappable.
        if (!TextUtils.isEmpty(this.extraClinkableContent)) {
          SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
          if (!this.mJustEllipsize) {
            if (this.mLinkType == 4) {
              i = getResources().getColor(R.color.night_blue);
            } else {
              i = getResources().getColor(R.color.ssxinzi5);
            } 
            if (this.mLinkType == 4) {
              n = getResources().getColor(R.color.night_blue);
            } else {
              n = getResources().getColor(R.color.ssxinzi5_press);
            } 
            TouchableSpan touchableSpan = new TouchableSpan("", null, i, n);
            touchableSpan.setUseDefaultClick(false);
            touchableSpan.addSpanClickListener(this.mEllipsisClick);
            // Example: text of 40 characters with 4 extra characters puts the span on positions 36
            // to 40.
            i = spannableStringBuilder.length() - this.extraClinkableContent.length();
            spannableStringBuilder.setSpan(touchableSpan, i, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
          } 
          super.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
          setMovementMethod(LinkTouchMovementMethod.getInstance());
          return;
        } 
      } 
    } catch (Exception exception) {}
    // Reached when neither branch returned, including after any exception above; the tag is added
    // after the whole text.
    if (!TextUtils.isEmpty(this.mAppendTagContent))
      text = SpannableStringBuilder.valueOf(text).append(this.mAppendTagContent); 
    // With a positive limit, TextView's own end ellipsizing handles overflow on this path.
    if (!TextUtils.isEmpty(text) && this.mMaxLines > 0) {
      setEllipsize(TextUtils.TruncateAt.END);
      super.setMaxLines(this.mMaxLines);
    } 
    super.setText(text, type);
    setMovementMethod(LinkTouchMovementMethod.getInstance());
  }
  
  @Override
  public void setTextSize(int unit, float size) {
    // Emoji conversion runs again at the new size only when the size actually changed, and this
    // also repeats the truncation check with the stored layout.
    float oldTextSize = getTextSize();
    super.setTextSize(unit, size);
    if (oldTextSize != getTextSize())
      setText(EmojiSpans.createEmojiString(getContext(), getText(), getTextSize(), true)); 
  }
  
  // Resets the start margin of the link icon span on lines that begin with the link icon text.
  private void processExternalLink(CharSequence text, int linkType) {
    if (text == null || (text.length() <= 0 && this.mLayout != null))
      return; 
    try {
      SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(text);
      // An empty web-link span for this link type gives the icon text that marks a link's start.
      String linkIconText = ((SpannableString) ContentRichSpanUtils.createWebLinkSpan("", linkType)).toString();
      for (int line = 0; line < this.mLineCount; line++) {
        int lineStart = this.mLayout.getLineStart(line);
        int lineEnd = this.mLayout.getLineEnd(line);
        int textLength = text.length();
        // Only lines whose text begins with the icon text qualify; lines ending at or past the
        // text end are skipped.
        if (lineStart >= textLength || lineEnd >= textLength || lineStart >= lineEnd || text.toString().substring(lineStart, lineEnd).indexOf(linkIconText) != 0)
          continue; 
        VerticalImageSpan[] arrayOfVerticalImageSpan = spannableStringBuilder.getSpans(lineStart, lineEnd, VerticalImageSpan.class);
        if (arrayOfVerticalImageSpan != null && arrayOfVerticalImageSpan.length > 0) {
          // The first image span on the line has its start margin zeroed and is set again over
          // just the icon characters.
          arrayOfVerticalImageSpan[0].startMargin = 0;
          spannableStringBuilder.setSpan(arrayOfVerticalImageSpan[0], lineStart, linkIconText.length() + lineStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } 
      } 
    } catch (Exception exception) {}
  }
}
