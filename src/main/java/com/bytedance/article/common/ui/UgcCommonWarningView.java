/*
 * A RelativeLayout that shows one state at a time: a loading indicator, an empty-data view, a
 * network-error view or a custom warning. Each show method first calls dismiss, which stops the
 * flash animation and removes all children. It then reuses, or creates on first use, the matching
 * child view cached in a field, re-initializes it and adds it back. When the loading service
 * exists and reports the new style, loading and network errors go through one TTLoadingViewV2
 * instead of LoadingFlashView and the NOT_NETWORK NoDataView. Hiding with GONE or calling
 * onTrimMemory also clears the container.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bytedance.article.common.ui.loading.TTLoadingViewV2;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.service.IUgcLoadingService;
import com.ss.android.image.R;

import d.c.f.b.j.loading.ScreenMode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UgcCommonWarningView extends RelativeLayout {
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int EMPTY = 2;
    public static final int ERROR = 3;
    /**
     * Shared by showTextWarning, every showCustomWarningView overload and updateCustomWarningView,
     * so each call overwrites the content the previous one set.
     */
    private NoDataView errorView;
    private NoDataView noDataView;
    private String warningStr;
    private String errorStr;
    private LoadingFlashView loadingFlashView;
    private NoDataView networkError;
    private TTLoadingViewV2 newLoadingView;
    /**
     * Looked up once per instance when the field is initialized and may be null, so every use
     * checks it first.
     */
    private IUgcLoadingService loadingService = ServiceManager.getService(IUgcLoadingService.class);

    public UgcCommonWarningView(Context context) {
        super(context);
    }

    public UgcCommonWarningView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UgcCommonWarningView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void callNoDataViewActivityStop(NoDataView noDataView) {
        if (noDataView != null) {
            noDataView.onActivityStop();
        }
    }

    /**
     * Notifies each NoDataView that has been created, skipping null ones, then clears the
     * container; newLoadingView gets no such call.
     */
    public void onTrimMemory() {
        callNoDataViewActivityStop(noDataView);
        callNoDataViewActivityStop(networkError);
        callNoDataViewActivityStop(errorView);
        dismiss();
    }

    /**
     * 显示文本加载失败
     */
    public void showTextWarning(String textStr) {
        // Clears the previous state first so only this warning remains.
        dismiss();
        if (errorView == null) {
            errorView = new NoDataView(getContext());
        }
        // No button and no image; the subtitle is an empty string.
        errorView.initView(null, null, NoDataViewFactory.TextOption.build(textStr, ""));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errorView, 0, layoutParams);
    }

    public void showCustomWarningView(String title,
                                      String subHint,
                                      String buttonText,
                                      int btnTopMargin,
                                      @DrawableRes int imgDrawableId,
                                      View.OnClickListener onClickListener) {
        dismiss();
        if (errorView == null) {
            errorView = new NoDataView(getContext());
        }
        // A buttonText that StringUtils.isEmpty rejects gives no ButtonOption at all, and
        // onClickListener is then dropped.
        errorView.initView(StringUtils.isEmpty(buttonText) ? null :
                        NoDataViewFactory.ButtonOption.build(new NoDataViewFactory.ButtonBuilder(buttonText, onClickListener), btnTopMargin),
                NoDataViewFactory.ImgOption.build(imgDrawableId, 0),
                NoDataViewFactory.TextOption.build(title, subHint));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errorView, 0, layoutParams);
    }

    /**
     * 显示自定义无网络提示语句
     */
    private void showCustomNetworkWarningView(String title,
                                              String subHint,
                                              int imgMarginTop,
                                              String buttonStr,
                                              int btnTopMargin,
                                              View.OnClickListener onClickListener) {
        dismiss();
        // With the new loading style, the title, subHint, image margin and button text are all
        // ignored; only the listener is kept, as the retry action.
        if (loadingService != null && loadingService.isUgcUseNewLoadingStyle()) {
            if (newLoadingView == null) {
                newLoadingView = new TTLoadingViewV2(getContext(), ScreenMode.HALF_SCREEN);
            }
            LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // This call appends instead of inserting at index 0, but dismiss has just emptied the
            // container, so the order is the same.
            addView(newLoadingView, layoutParams);
            newLoadingView.setRetryListener(onClickListener);
            newLoadingView.setBackgroundResource(android.R.color.transparent);
            newLoadingView.setErrorViewBackGroundResource(android.R.color.transparent);
            newLoadingView.showError();
            return;
        }
        if (networkError == null) {
            networkError = new NoDataView(getContext());
        }
        networkError.initView(StringUtils.isEmpty(buttonStr) ? null :
                        NoDataViewFactory.ButtonOption.build(new NoDataViewFactory.ButtonBuilder(buttonStr, onClickListener), btnTopMargin),
                NoDataViewFactory.ImgOption.build(NoDataViewFactory.ImgType.NOT_NETWORK, imgMarginTop),
                NoDataViewFactory.TextOption.build(title, subHint));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(networkError, layoutParams);
    }

    /**
     * customNodata view
     */
    private void showCustomNoDataView(String title,
                                      String subHint,
                                      int imgMarginTop,
                                      String buttonStr,
                                      int btnTopMargin,
                                      View.OnClickListener onClickListener) {
        dismiss();
        if (noDataView == null) {
            noDataView = new NoDataView(getContext());
        }
        // Same button rule as showCustomWarningView, with the NOT_FOUND image type.
        noDataView.initView(StringUtils.isEmpty(buttonStr) ? null :
                        NoDataViewFactory.ButtonOption.build(new NoDataViewFactory.ButtonBuilder(buttonStr, onClickListener), btnTopMargin),
                NoDataViewFactory.ImgOption.build(NoDataViewFactory.ImgType.NOT_FOUND, imgMarginTop),
                NoDataViewFactory.TextOption.build(title, subHint));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(noDataView, 0, layoutParams);
    }

    /**
     * customNodata view
     */
    public void showCustomNoDataViewTop(String title,
                                        String subHint,
                                        int imgMarginTop,
                                        String buttonStr,
                                        int btnTopMargin,
                                        View.OnClickListener onClickListener) {
        dismiss();
        if (noDataView == null) {
            noDataView = new NoDataView(getContext());
        }
        noDataView.initView(StringUtils.isEmpty(buttonStr) ? null :
                        NoDataViewFactory.ButtonOption.build(new NoDataViewFactory.ButtonBuilder(buttonStr, onClickListener), btnTopMargin),
                NoDataViewFactory.ImgOption.build(NoDataViewFactory.ImgType.NOT_FOUND, imgMarginTop),
                NoDataViewFactory.TextOption.build(title, subHint));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_HORIZONTAL without vertical centering keeps the view at the top of the container
        // instead of the middle.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(noDataView, 0, layoutParams);
    }


    public void showNetworkError(@StringRes int titleId, @StringRes int btnId, @Nullable View.OnClickListener onClickListener) {
        // Both strings come from resources, so a button is shown unless the button string resource
        // is empty; its top margin is 20 dp passed through UIUtils.dip2Px and truncated to int.
        showCustomNetworkWarningView(getContext().getString(titleId), "", 0, getContext().getString(btnId), (int) UIUtils.dip2Px(getContext(), 20), onClickListener);
    }

    public void showNetworkError(String title, @Nullable String btnStr, @Nullable View.OnClickListener onClickListener) {
        showCustomNetworkWarningView(title, "", 0, btnStr, (int) UIUtils.dip2Px(getContext(), 20), onClickListener);
    }

    public void showNoData(@StringRes int titleId) {
        // The empty button string means no button, so the null listener is never used.
        showCustomNoDataView(getContext().getString(titleId), "", 0, "", (int) UIUtils.dip2Px(getContext(), 20), null);
    }

    public void showNoData(String title) {
        showCustomNoDataView(title, "", 0, "", (int) UIUtils.dip2Px(getContext(), 20), null);
    }

    /**
     * 清除本身内部所有view
     */
    public void dismiss() {
        // Only LoadingFlashView has an animation stopped here; newLoadingView is just removed with
        // the other children.
        stopLoadingAnim();
        removeAllViews();
    }

    public void showLoading(@DrawableRes int loadingImageRes, boolean enableAnim) {
        dismiss();
        // The new-style branch fills the container with newLoadingView and returns before any
        // LoadingFlashView work, so the image and animation arguments have no effect there.
        if (loadingService != null
                && loadingService.isUgcUseNewLoadingStyle()) {
            if (newLoadingView == null) {
                newLoadingView = new TTLoadingViewV2(getContext(), ScreenMode.HALF_SCREEN);
            }
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(newLoadingView, layoutParams);
            newLoadingView.showLoading();
            return;
        }
        if (loadingFlashView == null) {
            loadingFlashView = new LoadingFlashView(getContext());
        }
        // 保证是以最新传入的参数动画的
        loadingFlashView.setLoadingImageRes(loadingImageRes);
        loadingFlashView.enableAnim(enableAnim);
        loadingFlashView.setIsViewValid(true);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(loadingFlashView, layoutParams);
    }

    public void updateCustomWarningView(NoDataViewFactory.ButtonOption button,
                                        NoDataViewFactory.ImgOption imgOption,
                                        NoDataViewFactory.TextOption textOption) {

        // Updates only a warning view that exists and is visible; otherwise the options are
        // discarded. button must be non-null here.
        if (errorView != null && errorView.getVisibility() == VISIBLE) {
            // Only an exact 0 is replaced. ButtonOption.build(builder) leaves -1, which passes
            // through unchanged, while build(builder, 0) becomes 20 dp. The new value is written
            // into the caller's ButtonOption.
            if (button.mBtnTopMargin == 0) {
                button.mBtnTopMargin = (int) UIUtils.dip2Px(getContext(), 20);
            }
            errorView.initView(button, imgOption, textOption);
        }
    }


    /**
     * Uses the default loading drawable and starts the animation only after the view is added; if
     * no flash view was ever created, startLoadingAnim does nothing.
     */
    public void showLoading(boolean enableAnim) {
        showLoading(R.drawable.details_slogan, enableAnim);
        if (enableAnim) {
            startLoadingAnim();
        }
    }

    private void startLoadingAnim() {
        if (loadingFlashView != null) {
            loadingFlashView.ensureAnim();
        }
    }

    private void stopLoadingAnim() {
        if (loadingFlashView != null) {
            loadingFlashView.stopAnim();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE clears the children; INVISIBLE keeps them.
        if (visibility == GONE) {
            dismiss();
        }
    }

    /**
     * warningStr and errorStr are only stored and returned by this class; no show method reads
     * them.
     */
    public String getWarningStr() {
        return warningStr;
    }

    public void setWarningStr(String warningStr) {
        this.warningStr = warningStr;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    /**
     * Same flow as the subtitle overload, except that the title layout comes from params and no
     * subtitle is set.
     */
    public void showCustomWarningView(String title,
                                      ViewGroup.MarginLayoutParams params,
                                      String buttonText,
                                      int btnTopMargin,
                                      @DrawableRes int imgDrawableId,
                                      View.OnClickListener onClickListener) {
        dismiss();
        if (errorView == null) {
            errorView = new NoDataView(getContext());
        }
        errorView.initView(StringUtils.isEmpty(buttonText) ? null :
                        NoDataViewFactory.ButtonOption.build(new NoDataViewFactory.ButtonBuilder(buttonText, onClickListener), btnTopMargin),
                NoDataViewFactory.ImgOption.build(imgDrawableId, 0),
                NoDataViewFactory.TextOption.buildWithParams(title, params));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errorView, 0, layoutParams);
    }

    public void showCustomWarningView(String title,
                                      String buttonText,
                                      @DrawableRes int imgDrawableId,
                                      View.OnClickListener onClickListener) {
        // Fills in an empty subtitle and a 20 dp button margin.
        showCustomWarningView(title, "", buttonText, (int) UIUtils.dip2Px(getContext(), 20), imgDrawableId, onClickListener);
    }

    /**
     * Text-only variant: no image option is passed, and the button margin is fixed at 20 dp.
     */
    public void showCustomWarningView(String title, String buttonText, View.OnClickListener onClickListener) {
        dismiss();
        if (errorView == null) {
            errorView = new NoDataView(getContext());
        }
        errorView.initView(StringUtils.isEmpty(buttonText) ? null :
                        NoDataViewFactory.ButtonOption.build(new NoDataViewFactory.ButtonBuilder(buttonText, onClickListener), (int) UIUtils.dip2Px(getContext(), 20)),
                null,
                NoDataViewFactory.TextOption.build(title, ""));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errorView, 0, layoutParams);
    }

    /**
     * Returns the cached warning view, which is null until a warning is first shown and may be
     * detached after dismiss.
     */
    public NoDataView getWarningView() {
        return errorView;
    }

    /**
     * Source retention means the compiler discards this annotation, so it is absent from class
     * files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WarningState {
    }
}
