/*
 * Builds a placeholder screen for empty content by inflating no_data_view into itself and
 * configuring its image, big and small tips, action button and back button. initView applies the
 * button, image and text options in that order, and each setter can also be called alone later. A
 * null image or button option hides that part, while a null text option leaves the texts
 * unchanged. mImageResId carries over between calls, so an image option that names no drawable and
 * no known type shows the previously chosen image.
 */
package com.bytedance.article.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.image.R;

/**
 * 展示无数据时的提示View
 */
public class NoDataView extends LinearLayout {
    private View mRootView;
    private ImageView mImage;
    private TextView mTipBig;
    private TextView mTipSmall;
    private TextView mBtnAction;
    private ImageView mTitleBack;

    /**
     * Last resolved drawable id; 0 until an image option supplies one.
     */
    private int mImageResId;

    public NoDataView(Context context) {
        super(context);
        init(context);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.no_data_view, this);
        mImage = mRootView.findViewById(R.id.iv_no_data_img);
        mTipBig = mRootView.findViewById(R.id.tv_no_data_tip_big);
        mTipSmall = mRootView.findViewById(R.id.tv_no_data_tip_small);
        mBtnAction = mRootView.findViewById(R.id.btn_no_data_action);
        mTitleBack = mRootView.findViewById(R.id.title_bar_back);
    }

    public void initView(NoDataViewFactory.ButtonOption buttonOption,
                         NoDataViewFactory.ImgOption imgOption,
                         NoDataViewFactory.TextOption textOption) {
        setButtonOption(buttonOption);
        setImgOption(imgOption);
        setTextOption(textOption);
    }

    public void setImgOption(NoDataViewFactory.ImgOption imgOption) {
        if (imgOption == null) {
            mImage.setVisibility(GONE);
            return;
        }
        mImage.setVisibility(VISIBLE);
        // An explicit drawable id (anything but -1) wins over mImgType.
        if (imgOption.drawableResId != -1) {
            mImageResId = imgOption.drawableResId;
        } else if (imgOption.mImgType != null) {
            // Maps the type's ordinal to a drawable; ordinals 3 and 6 share not_found_loading, and
            // any other ordinal keeps the previous mImageResId.
            switch (imgOption.mImgType.ordinal()) {
                case 0: {
                    mImageResId = R.drawable.not_network_loading;
                    break;
                }
                case 1: {
                    mImageResId = R.drawable.not_article_loading;
                    break;
                }
                case 2: {
                    mImageResId = R.drawable.delete_article_loading;
                    break;
                }
                case 3: {
                    mImageResId = R.drawable.not_found_loading;
                    break;
                }
                case 4: {
                    mImageResId = R.drawable.not_blacklist_loading;
                    break;
                }
                case 5: {
                    mImageResId = R.drawable.not_location_loading;
                    break;
                }
                case 6: {
                    mImageResId = R.drawable.not_found_loading;
                    break;
                }
                case 7: {
                    mImageResId = R.drawable.follow_bg;
                    break;
                }
                default:
                    break;
            }
        }
        mImage.setImageResource(mImageResId);

        LayoutParams layoutParams = (LayoutParams) mImage.getLayoutParams();
        // Any non-negative mMarginTop, including 0, replaces all four margins with just that top
        // margin; a negative one keeps the layout's margins.
        if (imgOption.mMarginTop >= 0) {
            layoutParams.setMargins(0, imgOption.mMarginTop, 0, 0);
        }
        // Size is overridden only when both dimensions are positive; for example, width 200 with
        // height 0 keeps the layout size.
        if (imgOption.mHeight > 0 && imgOption.mWidth > 0) {
            layoutParams.height = imgOption.mHeight;
            layoutParams.width = imgOption.mWidth;
        }
        mImage.setLayoutParams(layoutParams);

    }

    public void setTextOption(NoDataViewFactory.TextOption textOption) {
        // Unlike the image and button setters, null changes nothing, so texts from a previous call
        // stay visible.
        if (textOption == null) {
            return;
        }
        if (!TextUtils.isEmpty(textOption.mTitle)) {
            mTipBig.setText(textOption.mTitle);
            mTipBig.setVisibility(VISIBLE);
            LayoutParams layoutParams = (LayoutParams) mTipBig.getLayoutParams();
            if (textOption.mTitleTopMargin >= 0) {
                layoutParams.setMargins(0, textOption.mTitleTopMargin, 0, 0);
            }

            // Only the width is taken from these params; their margins and height are not applied.
            ViewGroup.MarginLayoutParams params = textOption.params;
            if (params != null) {
                layoutParams.width = params.width;
            }

            mTipBig.setLayoutParams(layoutParams);
        } else {
            mTipBig.setVisibility(GONE);
        }

        // An empty or null subtitle hides the small tip.
        if (!TextUtils.isEmpty(textOption.mSubTitle)) {
            mTipSmall.setText(textOption.mSubTitle);
            mTipSmall.setVisibility(VISIBLE);
        } else {
            mTipSmall.setVisibility(GONE);
        }
    }

    public void setButtonOption(NoDataViewFactory.ButtonOption buttonOption) {

        if (buttonOption == null) {
            mBtnAction.setVisibility(GONE);
            return;
        }
        // A non-null option without mButton leaves the button in its current state.
        if (buttonOption.mButton != null) {
            mBtnAction.setOnClickListener(buttonOption.mButton.mListener);
            mBtnAction.setText(buttonOption.mButton.mText);
            mBtnAction.setVisibility(VISIBLE);

            // Only the top margin is replaced here; the other margins stay as in the layout.
            if (buttonOption.mBtnTopMargin>=0) {
                LayoutParams layoutParams = (LayoutParams) mBtnAction.getLayoutParams();
                layoutParams.topMargin = buttonOption.mBtnTopMargin;
                mBtnAction.setLayoutParams(layoutParams);
            }
        }
    }

    public void showBackButton(final Activity hostActivity) {
        UIUtils.setViewVisibility(mTitleBack, VISIBLE);
        if (mTitleBack != null) {
            // The back arrow finishes the host activity unless it is null or already finishing.
            mTitleBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        hostActivity.finish();
                    }
                }
            });
        }
    }

    public void setBtnActionColor(ColorStateList textColor, int drawableId) {
        // Any exception thrown while restyling the button is caught and discarded.
        try {
            mBtnAction.setTextColor(textColor);
            UIUtils.setViewBackgroundWithPadding(mBtnAction, drawableId);
        } catch (Exception e) {

        }
    }

    /**
     * Resets the button to the default selector and drawable, replacing whatever setBtnActionColor
     * applied.
     */
    public void onDayNightModeChanged() {
        if (mBtnAction != null) {
            mBtnAction.setTextColor(getContext().getResources().getColorStateList(R.color.ssxinzi6_selector));
            UIUtils.setViewBackgroundWithPadding(mBtnAction, getContext().getResources().getDrawable(R.drawable.btn_no_data_action));
        }
    }

    public TextView getActionButton() {
        return mBtnAction;
    }

    public void onActivityStop() {
        // Clears only the image's background; the image resource set by setImgOption stays.
        mImage.setBackgroundResource(0);
    }
}
