/*
 * A title bar with a left button, a title and a right button, which onFinishInflate looks up by id
 * from the inflated layout. Both buttons share one debouncing listener. It forwards their clicks
 * to the registered OnTitleBarActionClickListener and ignores further clicks for 500 ms. Setters
 * reach the children either directly or through getChildView by align code. The direct ones
 * dereference fields that stay null until onFinishInflate has run, so they must be called after
 * inflation.
 */
package com.ss.android.article.base.feature.ugc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.uiview.R;

import app.community.util.FeedUtilsKt;

public class SSTitleBar extends RelativeLayout {

    public TextView mLeftBtn;
    public TextView mRightBtn;
    public TextView mTitleTv;
    public View mDivider;

    /**
     * Created with the bar and attached to both buttons, so one debounce flag covers the whole
     * bar.
     */
    private ClickDebounceListener mClickListener = new ClickDebounceListener();

    /**
     * Because one instance serves both buttons, a click on either one also blocks the other for
     * the debounce window.
     */
    public class ClickDebounceListener implements View.OnClickListener {

        public final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Used only on the main thread: onClick runs there, and the re-enable Runnable is posted
         * to the main looper.
         */
        public boolean clickEnabled = true;

        public final Runnable reenableRunnable = new Runnable() {
            @Override public void run() {
                clickEnabled = true;
            }
        };

        @Override public final void onClick(View v) {
            if (clickEnabled) {
                // The flag drops before the id and listener checks, so a click still starts the
                // 500 ms window when no listener is set. For example, taps at 0 ms and 300 ms give
                // one callback, and a tap at 600 ms gives a second.
                clickEnabled = false;
                handler.postDelayed(reenableRunnable, 500);
                if (v.getId() == R.id.left_btn) {
                    if (mTitleBarActionListener != null) {
                        mTitleBarActionListener.onTitleBarLeftBtnClick();
                    }
                } else if (v.getId() == R.id.right_btn) {
                    if (mTitleBarActionListener != null) {
                        mTitleBarActionListener.onTitleBarRightBtnClick();
                    }
                }
            }
        }
    }

    private OnTitleBarActionClickListener mTitleBarActionListener;

    /**
     * 1：右侧按钮，2：标题，4：左侧按钮
     */
    public @interface AlignType {

    }

    public interface OnTitleBarActionClickListener {
        void onTitleBarLeftBtnClick();

        void onTitleBarRightBtnClick();
    }

    public SSTitleBar(Context context) {
        super(context);
    }

    public SSTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获得children里面的TextView对象<br/>
     *
     * @param align 对齐类型
     * @return 对应的TextView，类型不符时为null
     */
    public TextView getChildView(@SSTitleBar.AlignType int align) {
        // Codes are single values: 1, 2 or 4. Any other value, such as a combined 3, returns null,
        // which setChildViewRes and setChildViewEnabled check for.
        switch (align) {
            case 2:
                return mTitleTv;
            case 1:
                return mRightBtn;
            case 4:
                return mLeftBtn;
        }
        return null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mLeftBtn = (TextView) findViewById(R.id.left_btn);
        // The left text color comes from a color resource. The left button gets 5 dp of left
        // margin and the right button 3 dp of right margin, both converted to pixels for the
        // current density.
        mLeftBtn.setTextColor(getResources().getColor(R.color.ssxinzi1));
        UIUtils.updateLayoutMargin(mLeftBtn, (int) UIUtils.dip2Px(mLeftBtn.getContext(), 5), -3, -3, -3);
        mTitleTv = (TextView) findViewById(R.id.title_tv);

        mRightBtn = (TextView) findViewById(R.id.right_btn);
        UIUtils.updateLayoutMargin(mRightBtn, -3, -3, (int) UIUtils.dip2Px(mRightBtn.getContext(), 3), -3);
        mDivider = findViewById(R.id.divide_line);
        mLeftBtn.setOnClickListener(mClickListener);
        mRightBtn.setOnClickListener(mClickListener);
        // The right button's text is drawn fake-bold through its paint, and getPaint is checked
        // for null first.
        TextPaint textPaint = mRightBtn.getPaint();
        if (textPaint != null) textPaint.setFakeBoldText(true);
    }

    public void setLeftIcon(int resId) {
        // Clearing the text leaves only the icon, placed at the left; the button is shown even if
        // it was hidden before.
        mLeftBtn.setText("");
        mLeftBtn.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mLeftBtn.setVisibility(VISIBLE);
    }

    public void setTitleIcon(@DrawableRes int resId) {
        mTitleTv.setText("");
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mTitleTv.setVisibility(VISIBLE);
    }

    /**
     * 设置按钮上的文字以及图标
     */
    public void setChildViewRes(@SSTitleBar.AlignType int align, CharSequence text, Drawable drawable) {
        TextView child = getChildView(align);
        if (child != null) {
            child.setText(text);
            child.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public void setChildViewVisibility(@SSTitleBar.AlignType int align, int visibility) {
        TextView child = getChildView(align);
        UIUtils.setViewVisibility(child, visibility);
    }

    /**
     * 设置按钮的状态
     */
    public void setChildViewEnabled(@SSTitleBar.AlignType int align, boolean enabled) {
        TextView child = getChildView(align);
        if (child != null) {
            child.setEnabled(enabled);
        }
    }

    public void setChildViewResRight(Drawable drawable) {
        if (mRightBtn != null) {
            mRightBtn.setText("");
            // Unlike setLeftIcon, the icon goes on the right with 10 dp of right padding,
            // converted using the app context rather than this view's context.
            mRightBtn.setPadding(0, 0, (int) UIUtils.dip2Px(FeedUtilsKt.getAppContext(), 10), 0);
            mRightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public void setTitle(int resId) {
        mTitleTv.setText(resId);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setTitleColor(int color) {
        // Takes a color resource id, not a color value; the id is resolved through the resources
        // before being applied.
        mTitleTv.setTextColor(getContext().getResources().getColor(color));
    }


    public void setTitleBarActionClickListener(OnTitleBarActionClickListener l) {
        // Replaces any earlier listener. With null, button clicks only start the debounce window.
        mTitleBarActionListener = l;
    }
}
