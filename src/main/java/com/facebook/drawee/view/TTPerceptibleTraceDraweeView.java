/*
 * Measures how long a user actually waits to see an image in the main activity and reports one
 * "image_load_perceptible" event through AppLogNewUtils. Scroll callbacks and visibility changes
 * feed checkVisibility, which records when the view starts and stops being sufficiently visible
 * (exposure). A controller listener records when the load starts, succeeds or fails. Whichever
 * comes second, exposure start or load end, triggers the success report; failures are reported at
 * once or held until exposure ends. Tracing is decided once per attach and the timing state is
 * cleared on attach and detach.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.android.standard.tools.logging.Logger;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.ss.android.common.lib.AppLogNewUtils;

import app.config.ImageLoadConfig;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于标识可感知进展处理的TTPerceptibleTraceDraweeView
 */
public class TTPerceptibleTraceDraweeView extends TTGenericDraweeView {

    private final String TAG = "TTPerceptibleDraweeView";

    /**
     * Every callback returns early when this is false; isInitEnableTrace keeps the decision from
     * being re-sampled until detach clears it.
     */
    private boolean mIsEnableTrace = false;
    private boolean isInitEnableTrace = false;
    /**
     * Reused by every visibility check instead of being allocated per check.
     */
    private Rect visibleRect = new Rect();

    /**
     * A timestamp of 0 means that step has not happened yet; the code tests each one with > 0.
     */
    private boolean isShowing = false;
    private long startExposureTimeStamp = 0;
    private long endExposureTimeStamp = 0;
    private long startLoadTimeStamp = 0;
    private long endLoadTimeStamp = 0;
    private boolean isLoadSuccess = false;

    /**
     * Read once, when the view is constructed.
     */
    private int scrollSample = ImageLoadConfig.getRetryLimit();
    private int checkCount = 0;
    private String errorMsg;

    public TTPerceptibleTraceDraweeView(Context context, TTGenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public TTPerceptibleTraceDraweeView(Context context) {
        super(context);
    }

    public TTPerceptibleTraceDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTPerceptibleTraceDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TTPerceptibleTraceDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs from whichever comes first, onAttachedToWindow or setController. Only a context whose
     * class simple name contains "MainActivity" qualifies, so a view built with a wrapper context
     * fails this test.
     */
    private void checkTraceEnable() {
        if (isInitEnableTrace) {
            return;
        }
        isInitEnableTrace = true;

        String simpleName = getContext().getClass().getSimpleName();
        if (!simpleName.contains("MainActivity")) {
            mIsEnableTrace = false;
            return;
        }

        // The && short-circuits, so the shared counter advances only while ImageLoadConfig.enabled
        // is true. With maxConnections 10, counter values 0, 10, 20… enable tracing, which traces
        // one decision in ten.
        mIsEnableTrace = ImageLoadConfig.enabled && (ImageLoadConfig.retryCount++ % ImageLoadConfig.maxConnections == 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkTraceEnable();
        if (!mIsEnableTrace) {
            return;
        }

        // Clears timing left from an earlier attach, so a reattached view starts fresh.
        reset();
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnScrollChangedListener(viewTreeScrollListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared before the early return so that the next attach samples again even when this
        // view was not traced.
        isInitEnableTrace = false;
        if (!mIsEnableTrace) {
            return;
        }

        reset();
        mIsEnableTrace = false;
        getViewTreeObserver().removeOnScrollChangedListener(viewTreeScrollListener);

        DraweeController controller = getController();
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).removeControllerListener(controllerListener);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!mIsEnableTrace) {
            return;
        }

        // Posting defers the visibility check to a later message-queue turn instead of running it
        // inside the callback.
        post(() -> checkVisibility());
    }

    @Override
    public void setController(@Nullable DraweeController draweeController) {
        checkTraceEnable();
        if (mIsEnableTrace && draweeController instanceof AbstractDraweeController) {
            AbstractDraweeController abstractDraweeController = (AbstractDraweeController) draweeController;
            // Removing the listener before adding it keeps it registered once when the same
            // controller is set again.
            abstractDraweeController.removeControllerListener(controllerListener);
            abstractDraweeController.addControllerListener(controllerListener);
        }
        super.setController(draweeController);
    }

    private final BaseControllerListener controllerListener = new BaseControllerListener() {
        @Override
        public void onSubmit(String id, Object callerContext) {
            onStartLoad();
        }

        @Override
        public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
            onEndLoadSuccess();
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // A failure with a null throwable records nothing.
            if (throwable != null) {
                onLoadFail(throwable.getMessage());
            }
        }
    };

    // Only every scrollSample-th scroll event triggers a visibility check
    private ViewTreeObserver.OnScrollChangedListener viewTreeScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (!mIsEnableTrace) {
                return;
            }

            // With scrollSample 3, only scroll events 3, 6, 9… reach checkVisibility.
            checkCount++;
            if (checkCount % scrollSample != 0) {
                return;
            }
            checkVisibility();
        }
    };

    private void checkVisibility() {
        if (!mIsEnableTrace) {
            return;
        }

        // Acts only on transitions, so repeated checks while the view stays visible keep the first
        // exposure timestamp.
        if (isVisibleToUser_2()) {
            if (!isShowing) {
                onStartExposure();
            }
        } else {
            if (isShowing) {
                onEndExposure();
            }
        }
    }

    /**
     * Reports are dropped while the window lacks focus or the view is hidden. In that case the
     * scroll listener stays registered, so a later check can report again.
     */
    private boolean isNeedMonitor() {
        if (!mIsEnableTrace) {
            return false;
        }

        if (!hasWindowFocus()) {
            return false;
        }
        if (!isShown()) {
            return false;
        }

        return true;
    }

    private boolean isVisibleToUser_2() {
        if (!isShown()) {
            return false;
        }

        // getGlobalVisibleRect is true when any part of the view is on screen; the area comparison
        // applies the threshold. Example: a 100x200 view with ratio 0.5 needs at least 10000
        // visible pixels.
        if (getMeasuredHeight() > 1 && getMeasuredWidth() > 1) {
            boolean isAtLeastHalfShown = this.getGlobalVisibleRect(visibleRect);
            int visibleHeight = visibleRect.bottom - visibleRect.top;
            int visibleWidth = visibleRect.right - visibleRect.left;
            float visibleSize = visibleHeight * visibleWidth;
            float targetSize = getMeasuredHeight() * getMeasuredWidth();
            float ratio = ImageLoadConfig.ratio;
            return isAtLeastHalfShown && visibleSize >= targetSize * ratio;
        }
        return false;
    }

    private void reset() {
        isShowing = false;
        startExposureTimeStamp = 0;
        endExposureTimeStamp = 0;
        startLoadTimeStamp = 0;
        endLoadTimeStamp = 0;
        isLoadSuccess = false;
        checkCount = 0;
        errorMsg = null;
    }

    private void onStartExposure() {
        if (!mIsEnableTrace) {
            return;
        }

        startExposureTimeStamp = System.currentTimeMillis();
        isShowing = true;

        // The load finished before the view became visible, so the success report is sent now.
        if (endLoadTimeStamp > 0) {
            logLoadSuccess();
        }
    }

    private void onEndExposure() {
        if (!mIsEnableTrace) {
            return;
        }

        endExposureTimeStamp = System.currentTimeMillis();
        isShowing = false;

        // A failure stored before exposure is reported when exposure ends. Otherwise, a load that
        // started but never ended while the view stayed visible for at least sizeLimit ms is
        // reported as "out_of_time".
        if (!isLoadSuccess && !TextUtils.isEmpty(errorMsg)) {
            logLoadFail(errorMsg);
            errorMsg = null;
        } else if (!isLoadSuccess
                && endLoadTimeStamp <= 0
                && startLoadTimeStamp > 0
                && (endExposureTimeStamp - startExposureTimeStamp) >= ImageLoadConfig.sizeLimit
        ) {
            logLoadFail("out_of_time");
        }
    }

    private void onStartLoad() {
        if (!mIsEnableTrace) {
            return;
        }

        startLoadTimeStamp = System.currentTimeMillis();
    }

    private void onEndLoadSuccess() {
        if (!mIsEnableTrace) {
            return;
        }

        // A later final image only refreshes the end timestamp and sends no second report.
        if (endLoadTimeStamp > 0) {
            Log.e(TAG, "onEndLoad: has an end_load");
            endLoadTimeStamp = System.currentTimeMillis();
            isLoadSuccess = true;
            return;
        }

        endLoadTimeStamp = System.currentTimeMillis();
        isLoadSuccess = true;

        if (startExposureTimeStamp > 0) {
            logLoadSuccess();
        }
    }

    private void onLoadFail(String errorMsg) {
        if (!mIsEnableTrace) {
            return;
        }

        isLoadSuccess = false;

        // startExposureTimeStamp is not cleared when exposure ends, so a failure after any
        // exposure is reported at once; before any exposure the message waits for onEndExposure.
        if (startExposureTimeStamp > 0) {
            logLoadFail(errorMsg);
        } else {
            this.errorMsg = errorMsg;
        }
    }

    private void logLoadFail(String errorMsg) {
        if (!mIsEnableTrace) {
            return;
        }

        if (!isNeedMonitor()) {
            return;
        }

        // Stops scroll-driven checks once a report is sent; visibility changes can still trigger
        // checks.
        getViewTreeObserver().removeOnScrollChangedListener(viewTreeScrollListener);

        long startTimeStamp = startExposureTimeStamp;
        long endTimeStamp = endLoadTimeStamp;
        long perceptibleLoadDuration;
        if ("out_of_time".equals(errorMsg)) {
            // Type 3 measures how long the view stayed exposed.
            perceptibleLoadDuration = endExposureTimeStamp - startTimeStamp;
            if (perceptibleLoadDuration <= 0) {
                perceptibleLoadDuration = 0L;
            }
            JSONObject extra = new JSONObject();
            try {
                extra.put("load_result_type", 3)
                        .put("perceptible_load_duration", perceptibleLoadDuration)
                        .put("load_duration", perceptibleLoadDuration);
            } catch (JSONException e) {
                // The event is still sent, with whatever fields were added before the exception.
                Logger.e("ImageLoadAwareReport", "json parse error", e);
            }
            AppLogNewUtils.onEventV3("image_load_perceptible", extra);
        } else {
            // Type 4 uses the load end. When no load has ended, endLoadTimeStamp is 0, so 0 - 1000
            // clamps to 0.
            perceptibleLoadDuration = endTimeStamp - startTimeStamp;
            if (perceptibleLoadDuration <= 0) {
                perceptibleLoadDuration = 0L;
            }
            JSONObject extra = new JSONObject();
            try {
                extra.put("load_result_type", 4)
                        .put("perceptible_load_duration", perceptibleLoadDuration)
                        .put("load_duration", perceptibleLoadDuration)
                        .put("perceptible_load_error", errorMsg);
            } catch (JSONException e) {
                Logger.e("ImageLoadAwareReport", "json parse error", e);
            }
            AppLogNewUtils.onEventV3("image_load_perceptible", extra);
        }
    }

    private void logLoadSuccess() {
        if (!mIsEnableTrace) {
            return;
        }

        if (!isNeedMonitor()) {
            return;
        }

        getViewTreeObserver().removeOnScrollChangedListener(viewTreeScrollListener);

        long startExposureStamp = startExposureTimeStamp;
        long startLoadStamp = startLoadTimeStamp;
        long endStamp = endLoadTimeStamp;
        // Example: exposure starts at 1000, load starts at 900 and ends at 1300, giving a
        // perceptible duration of 300, a load duration of 400 and type 2. If the load ended at
        // 950, the perceptible duration 950 - 1000 = -50 clamps to 0 and the type is 1.
        long perceptibleLoadDuration = endStamp - startExposureStamp;
        long loadDuration = endStamp - startLoadStamp;
        if (perceptibleLoadDuration <= 0) {
            perceptibleLoadDuration = 0L;
        }

        int loadResultType = perceptibleLoadDuration > 0 ? 2 : 1;

        JSONObject params = new JSONObject();
        try {
            params.put("load_result_type", loadResultType)
                    .put("perceptible_load_duration", perceptibleLoadDuration)
                    .put("load_duration", loadDuration);
        } catch (JSONException e) {
            Logger.e("ImageLoadAwareReport", "json parse error", e);
        }
        AppLogNewUtils.onEventV3("image_load_perceptible", params);
    }
}
