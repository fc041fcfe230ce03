/*
 * Shows images through controllers built from a process-wide builder supplier, and loads them from
 * URIs, drawable resource ids or ready-made image requests. Construction blocks on
 * FrescoUtils.sInitLock while the supplier is unset, takes a per-view builder and then applies the
 * actualImageUri or actualImageResource attribute. With lazy sizing on, a URI is packed into a
 * LazySizeAttach instead of a controller being built at once. When auto-reload is on, a controller
 * listener registers a network-recover listener after a failed load and drops it on the next
 * submit or on detach. Timings of init, visibility updates and URI setting are appended to
 * PullReporter's lists.
 */
package com.facebook.drawee.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.bytedance.api.IUINetworkService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.R;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.systrace.FrescoSystrace;
import com.ss.android.image.FrescoUtils;

import app.image.drawee.monitor.view.PullReporter;
import app.network.recover.listener.FeedViewModel;

import javax.annotation.Nullable;

/**
 * View that displays a {@link DraweeHierarchy}.
 */
public class TTSimpleDraweeView extends TTPerceptibleTraceDraweeView {

    /**
     * Shared by every instance: set by initialize, cleared by shutDown, read once per view in init
     * and again on each lazy-size setImageURI call.
     */
    private static Supplier<? extends AbstractDraweeControllerBuilder> sDraweecontrollerbuildersupplier;
    /**
     * Handed to the network service after a failed load; it is built with this view.
     */
    private final IUINetworkService.NetworkRecoverListener mNetworkRecoverListener = new FeedViewModel(this);
    /**
     * Taken from the supplier once in init and stays null in edit mode, so the non-lazy
     * setImageURI path and setImageRequest need a view created outside edit mode.
     */
    private AbstractDraweeControllerBuilder mControllerBuilder;
    /**
     * Only attached to controllers by setController while sEnableAutoReload is true.
     */
    private final BaseControllerListener mControllerListener = new BaseControllerListener() {
        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // The flag is read again here, so turning it off stops new registrations even on
            // controllers that already carry this listener.
            if (sEnableAutoReload) {
                IUINetworkService service = ServiceManager.getService(IUINetworkService.class);
                if (service != null) {
                    service.registerNetRecoverListener(mNetworkRecoverListener);
                }
            }
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
            // Removal does not check the flag, so any new request drops a registration left by an
            // earlier failure.
            IUINetworkService service = ServiceManager.getService(IUINetworkService.class);
            if (service != null) {
                service.removeNetworkRecoverListener(mNetworkRecoverListener);
            }
        }
    };

    /**
     * These switches are static and read at call time, so a change affects every instance from its
     * next call on.
     */
    public static void enableAutoReload(boolean enable) {
        sEnableAutoReload = enable;
    }

    public static void enableLazySize(boolean enable) {
        sEnableLazySize = enable;
    }

    public static void enableVisibleOpt(boolean enable) {
        sEnableVisibleOpt = enable;
    }

    /**
     * All three features are off until enabled.
     */
    public static boolean sEnableAutoReload = false;
    public static boolean sEnableLazySize = false;
    public static boolean sEnableVisibleOpt = false;

    /**
     * Each constructor runs init after the superclass has set up the hierarchy; the ones without
     * attributes skip attribute parsing.
     */
    public TTSimpleDraweeView(Context context, TTGenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context, null);
    }

    public TTSimpleDraweeView(Context context) {
        super(context);
        init(context, null);
    }

    public TTSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TTSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TTSimpleDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        try {
            long start = System.nanoTime();
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.beginSection("SimpleDraweeView#init");
            }
            // Edit mode has no pipeline and no builder, so rounding is cleared and the top-level
            // drawable is just made visible.
            if (isInEditMode()) {
                getHierarchy().setRoundingParams(null);
                getTopLevelDrawable().setVisible(true, false);
                getTopLevelDrawable().invalidateSelf();

            } else {
                // Waits for initialization from another thread; if interrupted, the stack trace is
                // printed and checkNotNull throws when the supplier is still null.
                if (sDraweecontrollerbuildersupplier == null) {
                    try {
                        FrescoUtils.sInitLock.await();
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
                Preconditions.checkNotNull(
                    sDraweecontrollerbuildersupplier,
                    "SimpleDraweeView was not initialized!");
                mControllerBuilder = sDraweecontrollerbuildersupplier.get();
            }
            if (attrs != null) {
                TypedArray gdhAttrs =
                    context.obtainStyledAttributes(
                        attrs,
                        R.styleable.SimpleDraweeView);
                try {
                    int actualImageResId = R.styleable.SimpleDraweeView_actualImageUri;
                    // A URI attribute wins over a resource attribute; in edit mode the URI is
                    // parsed but not loaded.
                    if (gdhAttrs.hasValue(actualImageResId)) {
                        Uri uri = Uri.parse(gdhAttrs.getString(actualImageResId));
                        if (!isInEditMode()) {
                            setImageURI(uri, null);
                        }
                    } else {
                        actualImageResId = R.styleable.SimpleDraweeView_actualImageResource;
                        if (gdhAttrs.hasValue(actualImageResId)) {
                            // -1 marks an attribute that holds no resource id, and it is skipped.
                            int actualImageResourceId = gdhAttrs.getResourceId(actualImageResId, -1);
                            if (actualImageResourceId != -1) {
                                // In edit mode the resource goes straight to the superclass,
                                // because there is no builder to load it through.
                                if (isInEditMode()) {
                                    setImageResource(actualImageResourceId);
                                } else {
                                    setActualImageResource(actualImageResourceId);
                                }
                            }
                        }
                    }
                } finally {
                    // Recycled in finally so the TypedArray is returned even if parsing or loading
                    // throws.
                    gdhAttrs.recycle();
                }
            }
            // The measured time includes any wait on the init lock and the initial image load.
            long end = System.nanoTime();
            PullReporter reporter = PullReporter.getInstance();
            // records how long init took; failures while recording are ignored
            try {
                reporter.initTimes.add((int) (end - start));
            } catch (Throwable ignored) {
            }
        } finally {
            // Tracing is checked again, matching the conditional beginSection above.
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.endSection();
            }
        }
    }

    /**
     * Must run before any view is built outside edit mode, or init blocks on the lock.
     */
    public static void initialize(Supplier<? extends AbstractDraweeControllerBuilder> draweecontrollerbuildersupplier) {
        sDraweecontrollerbuildersupplier = draweecontrollerbuildersupplier;
    }

    /**
     * After this, new views fail checkNotNull once the lock has been released, and lazy-size
     * setImageURI calls dereference the null supplier.
     */
    public static void shutDown() {
        sDraweecontrollerbuildersupplier = null;
    }

    /**
     * Null for views created in edit mode.
     */
    public SimpleDraweeControllerBuilder getControllerBuilder() {
        return mControllerBuilder;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters on detach so the network service no longer holds this view's listener.
        IUINetworkService service = ServiceManager.getService(IUINetworkService.class);
        if (service != null) {
            service.removeNetworkRecoverListener(mNetworkRecoverListener);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        long vBegin = System.nanoTime();
        super.onVisibilityAggregated(isVisible);
        // After super has propagated visibility, the drawable is forced visible whatever isVisible
        // says, without restarting animations.
        if (sEnableVisibleOpt) {
            Drawable drawable = this.getDrawable();
            if (drawable != null) {
                drawable.setVisible(true, false);
            }
        }
        long vEnd = System.nanoTime();
        PullReporter reporter = PullReporter.getInstance();
        try {
            reporter.updateVisibleTimes.add((int) (vEnd - vBegin));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Displays an image given by the uri.
     */
    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri, null);
    }

    /**
     * Displays an image given by the uri.
     */
    public void setImageURI(@androidx.annotation.Nullable String uriString) {
        setImageURI(uriString, null);
    }

    /**
     * Displays an image given by the uri.
     */
    public void setImageURI(@androidx.annotation.Nullable String uriString, @androidx.annotation.Nullable Object callerContext) {
        // A null string becomes a null Uri, which takes the non-lazy path below.
        Uri uri = (uriString != null) ? Uri.parse(uriString) : null;
        setImageURI(uri, callerContext);
    }

    /**
     * Displays an image given by the uri.
     */
    public void setImageURI(Uri uri, @androidx.annotation.Nullable Object callerContext) {
        long start = System.nanoTime();
        // The lazy path uses a fresh builder from the static supplier, carrying the caller context
        // and the old controller. The request builder is left unbuilt, and no controller is set
        // here; both go to LazySizeAttach along with this view.
        if (sEnableLazySize && uri != null) {
            AbstractDraweeControllerBuilder controllerBuilder = sDraweecontrollerbuildersupplier.get()
                .setCallerContext(callerContext)
                .setOldController(getController());
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            requestBuilder.setImageDecodeOptions(new ImageDecodeOptionsBuilder().build());
            setLazySizeAttach(new LazySizeAttach(requestBuilder, controllerBuilder, this));
        } else {
            mControllerBuilder.setCallerContext(callerContext).setOldController(getController());
            // A pipeline builder gets an explicit request with default decode options and rotation
            // applied at render time; other builders, or a null uri, fall back to setUri.
            if (mControllerBuilder instanceof PipelineDraweeControllerBuilder && uri != null) {
                ((PipelineDraweeControllerBuilder) mControllerBuilder).setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(uri)
                        .setImageDecodeOptions(new ImageDecodeOptionsBuilder().build())
                        .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
                        .build());
            } else {
                mControllerBuilder.setUri(uri);
            }
            // Goes through the overridden setController, so the auto-reload listener is attached
            // to the new controller.
            setController(mControllerBuilder.build());
        }
        long end = System.nanoTime();
        PullReporter reporter = PullReporter.getInstance();
        try {
            reporter.setUriTimes.add((int) (end - start));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Displays an image given by the imageID of drawable resources.
     */
    public void setActualImageResource(@DrawableRes int resourceId) {
        setActualImageResource(resourceId, null);
    }

    /**
     * Displays an image given by the imageID of drawable resources.
     */
    public void setActualImageResource(@DrawableRes int resourceId, @Nullable Object callerContext) {
        // Turns the resource id into a URI so resources follow the same path as remote images,
        // lazy sizing and timing included.
        Uri uri = UriUtil.getUriForResourceId(resourceId);
        setImageURI(uri, callerContext);
    }

    @Override
    public void setController(
        @Nullable DraweeController draweeController) {
        super.setController(draweeController);
        // Removing before adding keeps one copy of the listener when the builder hands back the
        // same controller it was given as the old one.
        if (sEnableAutoReload && draweeController instanceof AbstractDraweeController) {
            final AbstractDraweeController abstractController = (AbstractDraweeController) draweeController;
            abstractController.removeControllerListener(mControllerListener);
            abstractController.addControllerListener(mControllerListener);
        }
    }

    /**
     * No-op hook; setImageResource calls it with null.
     */
    public void setLastRequestTag(Object tag) {
    }

    /**
     * Always reports that a request is not a repeat.
     */
    public boolean isRepeatRequest(Object requestUrl) {
        return false;
    }

    public void setImageRequest(ImageRequest imageRequest) {
        // Uses the per-view builder whatever sEnableLazySize says, and records no timing.
        DraweeController draweeController = mControllerBuilder
            .setImageRequest(imageRequest)
            .setOldController(getController())
            .build();
        setController(draweeController);
    }
    
    /**
     * Displays an image given by the resource.
     */
    @Override
    public void setImageResource(int drawableId) {
        // The resource is set directly on the view, then the request tag is cleared through the
        // hook.
        super.setImageResource(drawableId);
        setLastRequestTag(null);
    }
}
