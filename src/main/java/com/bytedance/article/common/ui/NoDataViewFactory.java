/*
 * Builds an empty-state NoDataView from three option holders and can attach it to a parent.
 * TextOption, ImgOption and ButtonOption are plain carriers filled by static factory methods, and
 * any field a method does not set keeps its declared default. All three are passed together to
 * NoDataView.initView. createView then picks layout params by the parent's concrete layout type,
 * inserts the view either first or last among the parent's children, and always returns it hidden.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

/**
 * NoDataView Factory
 */
public class NoDataViewFactory {
    /**
     * Image kinds an ImgOption can carry; an ImgOption built without a type keeps NOT_FOUND.
     */
    public enum ImgType {
        NOT_NETWORK,
        NOT_ARTICLE,
        DELETE_ARTICLE,
        NOT_FAVORITE,
        NOT_BLACKLIST,
        NOT_LOCATION,
        NOT_FOUND,
        NO_CONTACT
    }

    /**
     * Text settings for NoDataView; fields a factory method does not set stay null, or -1 for
     * mTitleTopMargin.
     */
    public static class TextOption {
        public String mTitle;
        public String mSubTitle;
        public int mTitleTopMargin = -1;
        public ViewGroup.MarginLayoutParams params;

        private TextOption() {
        }

        /**
         * Resolves the title through the application context's resources rather than the given
         * context's; an unknown id throws Resources.NotFoundException.
         */
        public static TextOption build(Context context, int titleResId) {
            return build(context.getApplicationContext().getResources().getString(titleResId));
        }

        /**
         * Sets only the title and its top margin; subtitle and params stay null.
         */
        public static TextOption buildWithMargin(Context context, int titleResId, int marginTop) {
            TextOption option = new TextOption();
            option.mTitle = context.getApplicationContext().getResources().getString(titleResId);
            option.mTitleTopMargin = marginTop;
            return option;
        }

        /**
         * The title margin stays -1 here, so layout comes only from the given params.
         */
        public static TextOption buildWithParams(String title, ViewGroup.MarginLayoutParams layoutParams) {
            TextOption option = new TextOption();
            option.mTitle = title;
            option.params = layoutParams;
            return option;
        }

        public static TextOption build(Context context, int titleResId, int subTitleResId) {
            return build(context.getApplicationContext().getResources().getString(titleResId),
                    context.getApplicationContext().getResources().getString(subTitleResId));
        }

        public static TextOption build(String title) {
            TextOption option = new TextOption();
            option.mTitle = title;
            return option;
        }

        public static TextOption build(String title, String subTitle) {
            TextOption option = new TextOption();
            option.mTitle = title;
            option.mSubTitle = subTitle;
            return option;
        }

        /**
         * The int parameter is stored as the title's top margin, mTitleTopMargin.
         */
        public static TextOption build(String title, String subTitle, ViewGroup.MarginLayoutParams layoutParams, int titleMStr) {
            TextOption option = new TextOption();
            option.mTitle = title;
            option.mSubTitle = subTitle;
            option.params = layoutParams;
            option.mTitleTopMargin = titleMStr;
            return option;
        }
    }

    /**
     * Image settings for NoDataView; mImgType, drawableResId and the margin and size fields stay
     * at NOT_FOUND and -1 unless a factory method sets them.
     */
    public static class ImgOption {
        public ImgType mImgType = ImgType.NOT_FOUND;
        public
        @DrawableRes
        int drawableResId = -1;
        public int mMarginTop = -1;
        public int mHeight = -1;
        public int mWidth = -1;

        private ImgOption() {

        }

        public static ImgOption build(ImgType mImgType, int mMarginTop) {
            ImgOption option = new ImgOption();
            option.mImgType = mImgType;
            option.mMarginTop = mMarginTop;
            return option;
        }

        /**
         * Height comes before width, so build(type, 8, 100, 50) sets mMarginTop 8, mHeight 100 and
         * mWidth 50.
         */
        public static ImgOption build(ImgType mImgType, int mMarginTop, int mHeight, int mWidth) {
            ImgOption option = new ImgOption();
            option.mImgType = mImgType;
            option.mMarginTop = mMarginTop;
            option.mHeight = mHeight;
            option.mWidth = mWidth;
            return option;
        }

        public static ImgOption build(ImgType mImgType) {
            ImgOption option = new ImgOption();
            option.mImgType = mImgType;
            return option;
        }

        /**
         * mImgType remains at NOT_FOUND alongside the drawable id set here.
         */
        public static ImgOption build(@DrawableRes int drawableResId, int mMarginTop) {
            ImgOption option = new ImgOption();
            option.drawableResId = drawableResId;
            option.mMarginTop = mMarginTop;
            return option;
        }
    }

    /**
     * Button label and click handler; the one-argument constructor leaves the listener null.
     */
    public static class ButtonBuilder {
        public String mText;
        public View.OnClickListener mListener;

        public ButtonBuilder(String text) {
            this.mText = text;
        }

        public ButtonBuilder(String text, View.OnClickListener listener) {
            this.mText = text;
            this.mListener = listener;
        }
    }

    /**
     * Wraps a ButtonBuilder with a top margin that stays -1 unless the two-argument build sets it.
     */
    public static class ButtonOption {
        public ButtonBuilder mButton;
        public int mBtnTopMargin = -1;

        private ButtonOption() {
        }

        public static ButtonOption build(ButtonBuilder button) {
            ButtonOption option = new ButtonOption();
            option.mButton = button;
            return option;
        }

        public static ButtonOption build(ButtonBuilder button, int mBtnTopMargin) {
            ButtonOption option = new ButtonOption();
            option.mButton = button;
            option.mBtnTopMargin = mBtnTopMargin;
            return option;
        }
    }


    /**
     * Appends the view after the parent's existing children, without centering.
     */
    public static NoDataView createView(Context context, View parentView, ImgOption img, TextOption title, ButtonOption button) {
        return createView(context, parentView, img, title, button, false, false);
    }

    /**
     * Same as the full overload with atTop false.
     */
    public static NoDataView createView(Context context, View parentView, ImgOption img, TextOption title, ButtonOption button, boolean isCenter) {
        return createView(context, parentView, img, title, button, false, isCenter);
    }

    /**
     * The view is initialized from the options before it is attached. With a null parent, or one
     * that is not a RelativeLayout, LinearLayout or FrameLayout, it is built but never attached.
     * In every case it ends GONE, so the caller must make it visible.
     */
    public static NoDataView createView(Context context, View parentView, ImgOption img, TextOption title, ButtonOption button, boolean atTop, boolean isCenter) {
        NoDataView view = new NoDataView(context);
        view.initView(button, img, title);
        if (parentView != null) {
            if (parentView instanceof RelativeLayout) {
                // Centering uses wrap-content size with CENTER_IN_PARENT; otherwise the view fills
                // the parent and only gets CENTER_HORIZONTAL.
                int width = isCenter ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
                int height = isCenter ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(isCenter ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.CENTER_HORIZONTAL);
                // Index 0 puts the view before every existing child instead of after them.
                if (atTop) {
                    ((RelativeLayout) parentView).addView(view, 0, params);
                } else {
                    ((RelativeLayout) parentView).addView(view, params);
                }
            } else if (parentView instanceof LinearLayout) {
                if (atTop) {
                    ((LinearLayout) parentView).addView(view, 0);
                } else {
                    ((LinearLayout) parentView).addView(view);
                }
                // The params are read after addView because a parent assigns its own default
                // LayoutParams type to a child added without params, which is the type this cast
                // expects. setLayoutParams then reapplies them with the new gravity.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.gravity = isCenter ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL;
                view.setLayoutParams(params);
            } else if (parentView instanceof FrameLayout) {
                if (atTop) {
                    ((FrameLayout) parentView).addView(view, 0);
                } else {
                    ((FrameLayout) parentView).addView(view);
                }
                // Same pattern as the LinearLayout branch, with FrameLayout params.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
                params.gravity = isCenter ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL;
                view.setLayoutParams(params);
            }
        }
        view.setVisibility(View.GONE);
        return view;
    }
}
