/*
 * Shows a 360-degree panorama image on an OpenGL ES 2.0 surface whose PanoramaRenderer holds the
 * view angles, texture and a screenshot. Finger drags and gyroscope readings both add to
 * renderer.rotationX and rotationY, clamp pitch to ±90 and wrap yaw into ±180, then request a
 * frame and report horizontal progress. Lifecycle and visibility changes call onResume and
 * onPause, which resume or pause the GL surface and register or unregister the gyroscope on one
 * worker thread. Images arrive through ImageSubscriber and setImageBitmap, which uploads the
 * texture on the GL thread. While the view is inactive, the surface is hidden and a cover view
 * shows the renderer's screenshot.
 */
package com.ss.android.lorvetra.views.glpanorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.view.ViewConfigurationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.ss.android.lorvetra.R;

import app.detail.util.LorveTraUtils;
import ui.layout.VisibilityListener;
import app.lorvetra.panorama.PanoramaRenderer;
import monitor.trace.TraceEvent2;
import app.util2.StringLogUtils;
import app.feed.privacy.PrivacyPrefs;
import app.toolkit.Logger2;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Observes a lifecycle after setLifecycleOwner and also listens for visibility; both paths end in
 * onResume and onPause.
 */
public class LorveTra3DPanoramaView extends GLSurfaceView implements LifecycleObserver, VisibilityListener {

    public OnProgressChangeListener progressListener;

    public PanoramaRenderer renderer;

    public Context context;

    /**
     * Position of the last ACTION_DOWN. Moves are measured against it to tell a drag from a tap.
     */
    public float downX, downY; // Down坐标

    /**
     * Previous event position; each move rotates by the distance from it.
     */
    public float lastTouchX, lastTouchY;

    public boolean hasMoved; // 是否Move过

    /**
     * While true, gyroscope readings only refresh the timestamp, so sensor and finger never turn
     * the view at once.
     */
    public boolean isTouching;

    public int touchSlop; // 临界值

    /**
     * Nanosecond time of the last gyroscope event. A value of 0 means there is no reference yet,
     * so the first event after registering only stores its time.
     */
    public long lastSensorTimestamp; // 传感器上一次时间戳

    public SensorManager sensorManager;


    /**
     * Created lazily. A single thread runs the register and unregister tasks in the order they
     * were submitted.
     */
    public ExecutorService executor;

    private Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    public boolean isScrollable = true;

    /**
     * False after onPause; dispatchDraw then hides the surface behind the cover.
     */
    public boolean isActive = true;


    private void setIsActive(boolean active) {
        isActive = active;
    }

    public Runnable registerSensorTask = new Runnable() {
        @Override
        public void run() {
            SensorManager manager = sensorManager;
            SensorEventListener listener = sensorListener;
            // 经隐私监控代理获取陀螺仪传感器
            TraceEvent2 proxy = TraceEvent2.create(manager, this, "", "", "");
            PrivacyPrefs state = PrivacyPrefs.INSTANCE;
            if (!PrivacyPrefs.acceptedPrivacy) {
                Logger2.log("PrivacyMonitor",
                        StringLogUtils.newBuilder("hit# ").append(Log.getStackTraceString(new Throwable())).toString());
            }
            // The last argument is the sampling period in microseconds, so about one reading every
            // 16 ms.
            manager.registerListener(listener, ((SensorManager) proxy.owner).getDefaultSensor(Sensor.TYPE_GYROSCOPE), 16000);
        }
    };

    public Runnable unregisterSensorTask = new Runnable() {
        @Override
        public void run() {
            sensorManager.unregisterListener(sensorListener);
            // Resetting the timestamp keeps the next registration from integrating over the whole
            // paused gap.
            lastSensorTimestamp = 0;
        }
    };

    public LorveTra3DPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Uses a GLES 2.0 context. In when-dirty render mode, frames are drawn only after
        // requestRender.
        setEGLContextClientVersion(2);
        renderer = new PanoramaRenderer(this.context);
        // Marked ready up front, so every non-null bitmap set later asks for a screenshot capture.
        renderer.isReady = true;
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (isTouching || !isScrollable) {
                lastSensorTimestamp = event.timestamp;
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                if (lastSensorTimestamp != 0) {
                    // Timestamps are in nanoseconds, so dT is in seconds. For example, 16 ms apart
                    // at 1 rad/s on axis 0 gives 0.016 rad, about 0.92 degrees, which the 1.5
                    // factor makes about 1.38 degrees of pitch.
                    final float dT = (event.timestamp - lastSensorTimestamp) * 0.000000001f;
                    renderer.rotationX += Math.toDegrees(dT * event.values[0]) * 1.5;
                    renderer.rotationY += Math.toDegrees(dT * event.values[1]) * 1.5;
                    if (renderer.rotationX < -90) {
                        renderer.rotationX = -90;
                    } else if (renderer.rotationX > 90) {
                        renderer.rotationX = 90;
                    }

                    // Yaw wraps instead of clamping, so 185 becomes -175.
                    if (renderer.rotationY > 180) {
                        renderer.rotationY -= 360;
                    } else if (renderer.rotationY < -180) {
                        renderer.rotationY += 360;
                    }
                    // Skips the redraw and progress report when nothing turned.
                    if (dT != 0 && (event.values[0] != 0 || event.values[1] != 0)) {
                        requestRender();
                        updateProgress();
                    }
                }

                lastSensorTimestamp = event.timestamp;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {
        super.onResume();
        setIsActive(true);
        // Sensor work runs off the UI thread but in submission order, so a quick resume followed
        // by a pause still ends unregistered.
        getExecutor().execute(registerSensorTask);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        super.onPause();
        setIsActive(false);
        getExecutor().execute(unregisterSensorTask);

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float y = e.getY();
        float x = e.getX();

        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastTouchY;
                float dx = x - lastTouchX;

                // Horizontal travel beyond the slop marks the gesture as a drag for the rest of
                // the gesture.
                if (Math.abs(x - downX) > touchSlop) {
                    hasMoved = true;
                }

                // A vertical move past the slop, before any horizontal drag, lets the parent
                // intercept the gesture again.
                if (Math.abs(y - downY) > touchSlop && !hasMoved) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (!isScrollable) {
                    break;
                }

                // Any travel beyond the slop disables clicking, so the super call below does not
                // fire a click on release.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    setClickable(false);
                }

                // Turns 0.2 degrees per pixel. For example, a 50 px horizontal drag turns yaw by
                // 10 degrees, and vertical drags change pitch, clamped to ±90.
                renderer.rotationY += dx * 0.2f;
                renderer.rotationX += dy * 0.2f;
                if (renderer.rotationX < -90) {
                    renderer.rotationX = -90;
                } else if(renderer.rotationX > 90) {
                    renderer.rotationX = 90;
                }

                if (renderer.rotationY > 180) {
                    renderer.rotationY -= 360;
                } else if (renderer.rotationY < -180) {
                    renderer.rotationY += 360;
                }

                if (dy != 0 || dx != 0) {
                    requestRender();
                    updateProgress();
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                // Claims the gesture from the parent until a vertical move releases it, and makes
                // the view clickable again for a possible tap.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = x;
                downY = y;
                hasMoved = false;
                setClickable(true);

                break;
        }
        // Updated on every action, so the next move measures its distance from here.
        lastTouchY = y;
        lastTouchX = x;
        super.onTouchEvent(e);
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Maps yaw to a value between -1 and 1. Yaw in [-90, 180] has 90 subtracted, any other yaw has
     * 270 added, and the result is divided by 180. For example, 90 gives 0, 180 gives 0.5 and -135
     * gives 0.75.
     */
    public final void updateProgress() {
        if (progressListener != null) {
            float rotationY = renderer.rotationY;
            if (rotationY <= 180 && rotationY >= -90) {
                rotationY -= 90;
            } else {
                rotationY += 270;
            }
            progressListener.onHorizontalProgressChange(rotationY / 180);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            onResume();
            setAlpha(1);
        } else {
            onPause();
            // Only when the view is hidden while the host context is still resumed does it reset
            // to pitch 0 and yaw 90 (progress 0), hide the surface and show the cover.
            if (getContext() instanceof LifecycleOwner && ((LifecycleOwner) getContext()).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                renderer.rotationX = 0;
                renderer.rotationY = 90;
                updateProgress();
                requestRender();
                setAlpha(0);
                restoreCoverBackground();
            }
        }

        if (progressListener != null) {
            progressListener.onVisibilityChanged(isVisible);
        }
    }

    public View coverView;

    public void setCoverView(View imageView) {
        coverView = imageView;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        progressListener = listener;
    }

    public static class ImageSubscriber extends BaseBitmapDataSubscriber {

        public WeakReference<LorveTra3DPanoramaView> viewRef;

        public Uri imageUri;

        public ImageSubscriber(LorveTra3DPanoramaView view, Uri uri) {
            viewRef = new WeakReference<>(view);
            imageUri = uri;
            // The tag marks the uri this view currently wants, and a later subscriber overwrites
            // it.
            view.setTag(R.id.tag_image_info, uri);
        }

        @Override
        public void onNewResultImpl(Bitmap bmp) {
            // The weak reference lets the view be collected while a load is pending; a collected
            // view ignores the result.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            final Bitmap copy = Bitmap.createBitmap(bmp);
            viewRef.get().post(new Runnable() {
                @Override
                public void run() {
                    LorveTra3DPanoramaView view = viewRef.get();
                    Object imageInfo = view != null ? view.getTag(R.id.tag_image_info) : null;

                    // The bitmap is applied only if the tag still names this uri, so a late result
                    // for an older request does not replace a newer one.
                    if (copy != null && !copy.isRecycled() && Objects.equals(imageInfo, imageUri)) {

                        viewRef.get().setImageBitmap(copy);
                    }
                }
            });
        }

        @Override
        public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

        }
    }

    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageBitmap(final Bitmap bmp) {
        // Texture upload needs the GL context, so this work runs on the renderer thread through
        // queueEvent.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int data = 0;
                if (bmp != null) {
                    data = LorveTraUtils.loadTexture(bmp);

                } else {
                    // A null bitmap binds texture 0 and leaves textureId at 0.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                }
                // The renderer owns its bitmap, so the old one is recycled before the new one is
                // stored.
                if (renderer.bitmap != null && !renderer.bitmap.isRecycled()) {
                    renderer.bitmap.recycle();
                }
                renderer.bitmap = bmp;
                renderer.textureId = data;
                if (bmp != null && renderer.isReady) {
                    // Asks the renderer to capture the screenshot that later serves as the cover
                    // background.
                    renderer.captureRequested = true;
                }
                requestRender();
            }
        });
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // While the view is inactive, every draw hides the surface and puts the screenshot on the
        // cover.
        if (!isActive) {
            setAlpha(0);
            restoreCoverBackground();
        }
    }

    public final void restoreCoverBackground() {
        // Does nothing when the screenshot is already the background, so this method never
        // recycles it. Any other bitmap background is recycled before it is replaced.
        if (coverView != null && coverView.getBackground() != renderer.screenshot) {
            if (coverView.getBackground() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) coverView.getBackground()).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            coverView.setBackgroundDrawable(renderer.screenshot);
        }
    }

    public void setIsScrollable(boolean isScrollable) {
        this.isScrollable = isScrollable;
    }

    /**
     * Reports that the view can scroll in every direction, horizontally here and vertically below.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return true;
    }

    /**
     * After this call, the owner's ON_RESUME and ON_PAUSE events reach onResume and onPause
     * through their annotations.
     */
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * Horizontal progress is the value between -1 and 1 from updateProgress; visibility is
     * forwarded from onVisibilityChanged.
     */
    public interface OnProgressChangeListener {
        void onHorizontalProgressChange(float horizontalProgress);

        void onVisibilityChanged(boolean visible);
    }
}
