/*
 * Layout listener for the comment input row. On each layout, until it has shrunk the icons, it
 * adds the forward check box's left margin and width, the rich-input entrance bar width and the
 * danmaku check box width, and compares the total with the rich input layout width. On overflow it
 * switches five icons to their adjusted layout, sets the emoji and IME icons to
 * SMALL_SCREEN_ICON_SIZE, and gives the entrance bar a 5dp right margin.
 */
package app.comment.input;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.dialog.view.BaseCommentInputView;

import org.jetbrains.annotations.Nullable;

/**
 * 评论输入 - 一行放不下时缩小各图标（只做一次）
 */
public final class InputLayoutListener implements View.OnLayoutChangeListener {

    public final BaseCommentInputView view;

    public InputLayoutListener(BaseCommentInputView view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(@Nullable View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!view.hasAdjustIcon) {
            // Any missing view counts as width 0, so a missing container makes any nonzero row
            // count as overflowing.
            int cw = view.mRichInputLayout != null ? view.mRichInputLayout.getWidth() : 0;
            ViewGroup.LayoutParams forwardParams = view.mForwardChk != null ? view.mForwardChk.getLayoutParams() : null;
            ViewGroup.MarginLayoutParams marginLayoutParams = forwardParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)forwardParams : null;
            int ml = marginLayoutParams != null ? marginLayoutParams.leftMargin : 0;
            int cfw = view.mForwardChk != null ? view.mForwardChk.getWidth() : 0;
            int erw = view.mRichInputEntranceBar != null ? view.mRichInputEntranceBar.getWidth() : 0;
            // The danmaku check box is left out of the sum while danmaku is banned.
            int cdw = view.mBanDanmaku ? 0 : (view.mDanmakuChk != null ? view.mDanmakuChk.getWidth() : 0);
            // For example, margin 12, check box 80, bar 300 and danmaku 90 give 482, which exceeds
            // a 460 container and triggers shrinking; an exact fit does not.
            if (ml + cfw + erw + cdw > cw) {
                view.adjustIconLayout(view.mImageIcon);
                view.adjustIconLayout(view.mAtIcon);
                view.adjustIconLayout(view.mTopicIcon);
                view.adjustIconLayout(view.mGifIcon);
                view.adjustIconLayout(view.mEmojiImeLayout);

                View emojiIcon = view.mEmojiIcon;
                if (emojiIcon != null) {
                    ViewGroup.LayoutParams lp = emojiIcon.getLayoutParams();
                    if (lp != null) {
                        // Width and height are set to the same size on the existing params object.
                        lp.height = lp.width = view.SMALL_SCREEN_ICON_SIZE;
                    }
                }
                View imeIcon = view.mImeIcon;
                if (imeIcon != null) {
                    ViewGroup.LayoutParams lp = imeIcon.getLayoutParams();
                    if (lp != null) {
                        lp.height = lp.width = view.SMALL_SCREEN_ICON_SIZE;
                    }
                }
                LinearLayout rieb = view.mRichInputEntranceBar;
                if (rieb != null) {
                    ViewGroup.LayoutParams barParams = rieb.getLayoutParams();
                    ViewGroup.MarginLayoutParams barMarginParams = barParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)barParams : null;
                    if (barMarginParams != null) {
                        // The 5dp margin is converted to pixels with the bar's context, and the
                        // params are set again so the new margin is applied.
                        barMarginParams.rightMargin = (int)UIUtils.dip2Px(rieb.getContext(), 5.0F);
                        rieb = view.mRichInputEntranceBar;
                        if (rieb != null) {
                            rieb.setLayoutParams(barMarginParams);
                        }
                    }
                }
                // Set only after shrinking, so a row that fits is measured again on every layout
                // until it first overflows.
                view.hasAdjustIcon = true;
            }
        }
    }
}
