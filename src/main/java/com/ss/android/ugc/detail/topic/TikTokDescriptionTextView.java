/*
 * Displays a description that is re-wrapped by hand: each line is measured character by character
 * against the screen width minus sidePaddingDp and broken with explicit newlines. When the wrapped
 * text has more than maxLineNum lines and the view is not expanded, it keeps the first lines,
 * shortens the last kept line to leave room for a "...展开" suffix, and makes the last two
 * characters a touchable span. Clicking the view runs expandClickListener, which re-sets realText
 * with no line limit and marks the view expanded so later setText calls keep the full text.
 */
package com.ss.android.ugc.detail.topic;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.smallvideo.plugin.R;
import com.ss.android.article.base.utils.link.TouchableSpan;

import sdk.ui.base.text.rich.touch.link.LinkTouchMovementMethod;

public class TikTokDescriptionTextView extends AppCompatTextView {
    public int maxLineNum;
    public String realText;
    public float sidePaddingDp = 30;//单位dp
    public boolean expanded = false;

    public TikTokDescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getText() {
        // While realText is set, callers read it rather than the wrapped or truncated text
        // actually shown.
        if (!TextUtils.isEmpty(realText)) {
            return realText;
        }
        return super.getText();
    }

    public void setMaxLineNum(int maxLineNum) {
        this.maxLineNum = maxLineNum;
    }

    public void setRealText(String realText) {
        this.realText = realText;
        // An empty value leaves the current display unchanged rather than hiding the view.
        if (!TextUtils.isEmpty(realText))
            setText(realText);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty text hides the view, which clears any earlier description.
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Read before this call may install LinkTouchMovementMethod, so on later calls the expand
        // span is applied even when the text was not truncated.
        boolean isLinkMovement = getMovementMethod() != null && getMovementMethod() instanceof LinkTouchMovementMethod;

        String originText = text.toString();
        Paint textPaint = getPaint();
        // For example, a 1080 px screen at density 3 gives 1080 − 90 = 990 px per line.
        float availableWidth = UIUtils.getScreenWidth(getContext()) - UIUtils.dip2Px(getContext(), sidePaddingDp);
        String[] dealEnter = originText.replaceAll("\r", "").split("\n");
        StringBuilder stringBuilder = new StringBuilder();
        for (String currentLine : dealEnter) {
            //遍历
            if (textPaint.measureText(currentLine) <= availableWidth) {
                //文本宽度小于能够放的宽度
                stringBuilder.append(currentLine);
            } else {
                //文本宽度大于能够放的宽度，放不下的字符另起一行
                float currentLineShowWidth = 0f;
                // When a character overflows, a newline is appended and i steps back, so the same
                // character is measured again from width zero on the new line.
                for (int i = 0; i != currentLine.length(); ++i) {
                    //判断减去前面字符宽度后是否能放下一个英文字母，如果不能就放不下，
                    char c = currentLine.charAt(i);
                    float newAddWord = textPaint.measureText(String.valueOf(c));
                    currentLineShowWidth += newAddWord;
                    if (currentLineShowWidth <= availableWidth) {
                        stringBuilder.append(c);
                    } else {
                        stringBuilder.append("\n");
                        i -= 1;//该位置新起一行，字符置为上一个字符
                        currentLineShowWidth = 0f;
                    }
                }
            }
            stringBuilder.append("\n");
        }
        // Each line added a trailing newline; the last one is removed unless the original text
        // ended with one.
        if (!originText.endsWith("\n")) {
            //删除掉最后一个多出来的换行
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        String originLineEndText = stringBuilder.toString();
        String[] dealTextLine = originLineEndText.replaceAll("\r", "").split("\n");


        //加上展开全部
        final String expandText = "...展开";
        Paint paint = getPaint();
        float textAddY = paint.measureText(expandText);
        float itemWidth = UIUtils.getScreenWidth(getContext()) - UIUtils.dip2Px(getContext(), sidePaddingDp);
        StringBuilder sb2 = new StringBuilder();
        if (dealTextLine.length > maxLineNum && !expanded) {
            String lastOriginLineString = dealTextLine[maxLineNum - 1];
            //只取前面的
            for (int i = 0; i < maxLineNum - 1; ++i) {
                sb2.append(dealTextLine[i] + "\n");
            }
            //处理最后一行
            float currentLineShowWidth2 = 0f;
            for (int i = 0; i != lastOriginLineString.length(); ++i) {
                //判断减去前面字符宽度后是否能放下一个英文字母，如果不能就放不下，
                char c = lastOriginLineString.charAt(i);
                float newAddWord = paint.measureText(String.valueOf(c));

                currentLineShowWidth2 += newAddWord;
                // The last kept line is given only the width left after the suffix's measured
                // width.
                if (currentLineShowWidth2 <= itemWidth - textAddY) {
                    sb2.append(c);
                } else {
                    break;
                }
            }
            sb2.append(expandText);
        } else {
            sb2.append(originLineEndText);
        }

        String finalText = sb2.toString();

        // The span is applied only to unexpanded text ending in the suffix, when truncation
        // changed the text or a link movement method was already present.
        if (finalText.endsWith(expandText) && (!finalText.equals(originLineEndText) || isLinkMovement) && !expanded) {
            SpannableString spannableString = new SpannableString(finalText);
            TouchableSpan visitableSpan = new TouchableSpan(realText, null, getResources().getColor(R.color.ssxinzi6), getResources().getColor(R.color.ssxinzi6_press));
            setOnClickListener(expandClickListener);
            visitableSpan.setUseDefaultClick(false);

            // The span covers the final two characters, the "展开" part of the suffix.
            spannableString.setSpan(visitableSpan, finalText.length() - 2, finalText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            super.setText(spannableString, type);
            setMovementMethod(new LinkTouchMovementMethod());
        } else {
            super.setText(finalText, type);
        }
    }

    public OnClickListener expandClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (expanded)
                return;
            int temp = maxLineNum;
            // Lifting the limit for one setText call shows all of realText; the old limit is
            // restored afterwards, and expanded is what keeps later calls untruncated.
            maxLineNum = Integer.MAX_VALUE;
            setText(realText);
            maxLineNum = temp;
            expanded = true;
        }
    };
}
