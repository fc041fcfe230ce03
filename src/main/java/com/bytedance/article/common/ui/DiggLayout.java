package com.bytedance.article.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.component.silk.road.mohist.base.view.R;
import com.ss.android.article.base.ui.dorvetia.OnDorveTiaClickListener;

/**
 * Digg (like) button: an animated icon and the digg count beside it. A click toggles the selected
 * state with the icon's animation; a selected layout ignores clicks unless reclick is enabled.
 */
public class DiggLayout extends LinearLayout {
    public AnimationImageView animationImageView;
    public TextView textView;
    public TextPaint textPaint;
    public Resources res;
    public LinearLayout.LayoutParams imageLayoutParams;
    public int imageWidth;
    public int imageHeight;
    public int textColorDaySelected = R.color.ssxinzi4;
    public int textColorDayUnselected = R.color.ssxinzi1;
    public OnDorveTiaClickListener mDorveTiaListener;
    private boolean mReclick;
    private boolean mNeedUpdateContentDescription = true;

    public DiggLayout(Context context) {
        this(context, null);
    }

    public DiggLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiggLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        res = context.getResources();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initDiggView(context, false);
    }

    public void initDiggView(Context context, boolean isInNightMode) {
        imageWidth = imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, res.getDisplayMetrics());
        imageLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        animationImageView = new AnimationImageView(context);
        addView(animationImageView, imageLayoutParams);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textPaint = textView.getPaint();
        addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getDiggView() {
        return animationImageView;
    }

    public void measureDiggView(int width, int height) {
        View view = getDiggView();
        if (view != null) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /** Toggles the digg with the icon's animation, as a tap on the layout does. */
    public void onDiggClick() {
        handleClick(this, getWidth() / 2f, getHeight() / 2f);
    }

    public void handleClick(View refView, float x, float y) {
        if (isSelected() && !mReclick) {
            return;
        }
        animationImageView.innerOnClick();
        setSelected(!isSelected());
    }

    public void enableReclick(boolean reclick) {
        mReclick = reclick;
    }

    public boolean isDiggSelect() {
        return isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refreshDiggView(false);
        if (mNeedUpdateContentDescription) {
            setContentDescription(makeContentDescription());
        }
    }

    public void setResource(int selectedResId, int unselectedResId, boolean notSwitchStatic) {
        animationImageView.setResource(selectedResId, unselectedResId, notSwitchStatic);
    }

    public void setTextColor(int selectedColorRes, int unselectedColorRes) {
        textColorDaySelected = selectedColorRes;
        textColorDayUnselected = unselectedColorRes;
        refreshDiggView(false);
    }

    public void refreshDiggView(boolean isInNightMode) {
        textView.setTextColor(res.getColor(isSelected() ? textColorDaySelected : textColorDayUnselected));
    }

    public void tryRefreshTheme(boolean isInNightMode) {
        refreshDiggView(isInNightMode);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public String getDiggCountText() {
        return String.valueOf(textView.getText());
    }

    public void setDrawablePadding(float padding) {
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = (int) padding;
        textView.requestLayout();
    }

    /** 0 puts the icon before the count, 1 after it. */
    public void setDiggDrawableLocation(int location) {
        View icon = getDiggView();
        removeView(icon);
        addView(icon, location == 0 ? 0 : getChildCount(), imageLayoutParams);
    }

    public void setDiggMinHeight(int minHeight) {
        setMinimumHeight(minHeight);
    }

    public void setNeedUpdateContentDescription(boolean need) {
        mNeedUpdateContentDescription = need;
    }

    public String makeContentDescription() {
        return ContentDescriptionGeneratorKt.generateDescription(this);
    }

    public void setOnDorveTiaClickListener(OnDorveTiaClickListener clickListener) {
        mDorveTiaListener = clickListener;
    }
}
