/*
 * A full-area overlay for the detail page that shows either a loading indicator or a retry view,
 * with a close button. The show methods and hideAll switch the child views' visibility.
 * loadingType chooses which of the two loading indicators appears, and a value of 1 hides the
 * close button. The retry and close views get click listeners built with this layout, and the
 * ErrorCallback is kept in a public field.
 */
package com.ss.android.ugc.detail.detail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.android.standard.tools.ui.UIUtils;
import com.bytedance.article.common.ui.LoadingFlashView;
import com.ss.android.ugc.detail.R;

import app.detail.control.ErrorClickListener;
import app.detail.control.RetryClickListener;
import app.settings.SmallVideoSettings;

/**
 * 错误
 */
public class ShortVideoDetailErrorLayout extends RelativeLayout {

    /**
     * Declares no methods; setErrorCallback stores any implementation as it is.
     */
    public interface ErrorCallback {

    }

    public ShortVideoDetailErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this layout as the root attaches the content as children, so the lookups
        // below find them. loadingFlashView must exist in that layout, or the next call throws.
        LayoutInflater.from(getContext()).inflate(R.layout.smallvideo_error_layout_content, this);
        errorView = findViewById(R.id.error_layout);
        retryView = findViewById(R.id.retry_view);
        loadingProgressView = findViewById(R.id.loading_progress);
        loadingFlashView = findViewById(R.id.immerse_category_loading);
        loadingFlashView.setLoadingImageRes(R.drawable.details_slogan_dark);
        closeView = findViewById(com.ss.android.ugc.detail.R.id.error_close);
        // The return icon replaces the close icon only when the setting is on and the close view
        // is an ImageView.
        if (SmallVideoSettings.instance.isDemandOptionN()) {
            if (closeView instanceof ImageView) {
                ((ImageView) closeView).setImageResource(R.drawable.smallvideo_titlebar_return_icon);
            }
        }
        retryView.setOnClickListener(new RetryClickListener(this));
        closeView.setOnClickListener(new ErrorClickListener(this));
    }

    /**
     * Field initializers run before the constructor body, so this 0 is set before inflation, and
     * the view fields assigned in the constructor are not overwritten.
     */
    public int loadingType = 0;
    public View errorView;
    public View retryView;
    public View loadingProgressView;
    public LoadingFlashView loadingFlashView;
    public View closeView;
    public ErrorCallback errorCallback;

    public void setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
    }

    /**
     * True when the layout itself is visible and either the retry view or one of the loading views
     * is visible.
     */
    public boolean isErrorShowing() {
        return isRetryShowing() || isLoadingShowing();
    }

    public boolean isRetryShowing() {
        return UIUtils.isViewVisible(this)
                && UIUtils.isViewVisible(retryView);
    }

    public boolean isLoadingShowing() {
        return UIUtils.isViewVisible(this)
                && (UIUtils.isViewVisible(loadingProgressView)
                || UIUtils.isViewVisible(loadingFlashView));
    }

    /**
     * errorView and closeView are left as they are; hiding the layout hides them along with it.
     */
    public void hideAll() {
        UIUtils.setViewVisibility(this, GONE);
        UIUtils.setViewVisibility(loadingProgressView, GONE);
        UIUtils.setViewVisibility(loadingFlashView, GONE);
        UIUtils.setViewVisibility(retryView, GONE);
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
        // INVISIBLE keeps the close button's space in the layout. The change affects a loading
        // indicator already on screen only at the next showLoading.
        if (loadingType == 1) {
            UIUtils.setViewVisibility(closeView, INVISIBLE);
        } else {
            UIUtils.setViewVisibility(closeView, View.VISIBLE);
        }
    }

    public void showLoading() {
        UIUtils.setViewVisibility(this, VISIBLE);
        UIUtils.setViewVisibility(retryView, GONE);
        // Type 0 shows the progress view; any other value, 1 included, shows the flash view.
        if (loadingType == 0) {
            UIUtils.setViewVisibility(loadingProgressView, VISIBLE);
            UIUtils.setViewVisibility(loadingFlashView, GONE);
        } else {
            UIUtils.setViewVisibility(loadingProgressView, GONE);
            UIUtils.setViewVisibility(loadingFlashView, VISIBLE);
        }
    }

    /**
     * Both loading views are hidden, so only the retry view is visible inside the overlay.
     */
    public void showRetry() {
        UIUtils.setViewVisibility(this, VISIBLE);
        UIUtils.setViewVisibility(loadingProgressView, GONE);
        UIUtils.setViewVisibility(loadingFlashView, GONE);
        UIUtils.setViewVisibility(retryView, VISIBLE);
    }
}
