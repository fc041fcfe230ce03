/*
 * Shows a bitmap as an OpenGL panorama through BallRenderer and turns it with finger drags and the
 * gyroscope. Both inputs change the renderer's xAngle (pitch) and yAngle (yaw), keep pitch within
 * -90 to 90 and wrap yaw back into -180 to 180, then request one frame and report horizontal
 * progress. Sensor registration and unregistration run in order on a single background thread,
 * started by onResume and onPause, which fire from lifecycle events or from onFeedVisible and
 * onFeedInvisible. While paused, the view goes transparent and the renderer's snapshot drawable is
 * shown on the cover view.
 */
package com.bytedance.article.common.ui.panorama.GLPanorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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

import com.bytedance.article.common.ui.panorama.OnProgressChangeListener;

import app.feed.privacy.PrivacyPrefs;
import app.toolkit.Logger2;
import app.util2.StringLogUtils;
import monitor.trace.TraceEvent2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GLPanoramaView extends GLSurfaceView implements LifecycleObserver {
    public final static String TAG = GLPanoramaView.class.getSimpleName();

    private Context mContext;
    public BallRenderer mBallRenderer;
    /**
     * Last touch position, saved after every event, so each move turns only the distance since the
     * previous event into rotation.
     */
    private float mPreviousY;
    private float mPreviousX;
    /**
     * Touch-down position, compared against mTouchSlop to tell a drag from a tap and a horizontal
     * drag from a vertical one.
     */
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;
    /**
     * While true, gyroscope events move only the timestamp forward and never the angles.
     */
    private boolean mIsTouching;
    private boolean mIsScrollable = true;
    /**
     * Set once a drag passes the slop horizontally; after that, vertical motion no longer hands
     * the gesture back to the parent.
     */
    private boolean mIsConsumed;
    private SensorManager mSensorManager;
    private OnProgressChangeListener mOnProgressChangeListener;
    private View mCoverView;
    /**
     * Timestamp in nanoseconds of the last gyroscope event; 0 means there is no baseline yet, so
     * the next event only records its time.
     */
    private long mTimestamp;
    private static final float NS2S = 1.0f / 1000000000.0f;
    private boolean mIsActive = true;
    /**
     * Used only when the measured height is 0, for example a width of 1000 px gives a height of
     * 562 px.
     */
    private float mAspectRatio = 0.56231886f;
    private ExecutorService mExecutorService;


    private Runnable mRegisterRunnable = new Runnable() {
        // Reports the sensor lookup to the privacy monitor, then delegates to the SensorManager.
        public static Sensor android_hardware_SensorManager_getDefaultSensor_knot(TraceEvent2 context, int type) {
            PrivacyPrefs prefs = PrivacyPrefs.INSTANCE;
            // The log line is skipped when silent, but the sensor lookup below always happens.
            if (!PrivacyPrefs.sSilent) {
                Logger2.log("PrivacyMonitor",
                        StringLogUtils.builder("hit# ").append(Log.getStackTraceString(new Throwable())).toString());
            }
            return ((SensorManager) context.target).getDefaultSensor(type);
        }

        @Override
        public void run() {
            // The last argument is the sampling period in microseconds, 16000, which is about 62
            // events a second.
            mSensorManager.registerListener(mSensorEventListener,
                    android_hardware_SensorManager_getDefaultSensor_knot(TraceEvent2.create(mSensorManager, this,
                            "com/bytedance/article/common/ui/panorama/GLPanorama/GLPanoramaView$1", "run", ""), Sensor.TYPE_GYROSCOPE), 16000);
        }
    };

    private Runnable mUnregisterRunnable = new Runnable() {

        @Override
        public void run() {
            mSensorManager.unregisterListener(mSensorEventListener);
            // Clearing the baseline stops the first event after a later registration from adding
            // rotation over the whole paused gap.
            mTimestamp = 0;
        }
    };

    /**
     * The executor is created lazily on first sensor (un)registration and kept until the view is
     * detached from its window.
     */
    private Executor getExecutor() {
        if (mExecutorService == null) {
            // A single thread runs register and unregister tasks in the order they were submitted,
            // so a quick pause and resume cannot run out of order.
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mExecutorService != null) {
            // Already queued tasks still run before the thread ends.
            mExecutorService.shutdown();
            // Dropping the reference lets getExecutor build a new executor if the view is attached
            // and resumed again.
            mExecutorService = null;
        }
    }


    private void setIsActive(boolean isActive) {
        this.mIsActive = isActive;
    }


    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The timestamp still moves forward here, so gyroscope rotation that happened during a
            // drag is not added later.
            if (mIsTouching || !mIsScrollable) {
                mTimestamp = event.timestamp;
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                if (mTimestamp != 0) {
                    // Rate in rad/s times seconds gives radians, then degrees with a gain of 1.5:
                    // 0.5 rad/s over 0.02 s is 0.01 rad, about 0.57 degrees, so about 0.86
                    // degrees.
                    final float dT = (event.timestamp - mTimestamp) * NS2S;
                    mBallRenderer.xAngle += Math.toDegrees(event.values[0] * dT) * 1.5;
                    mBallRenderer.yAngle += Math.toDegrees(event.values[1] * dT) * 1.5;
                    if (mBallRenderer.xAngle < -90) {
                        mBallRenderer.xAngle = -90;
                    } else if (mBallRenderer.xAngle > 90) {
                        mBallRenderer.xAngle = 90;
                    }
                    // One wrap per event, for example 185 becomes -175, so a single step is
                    // expected to be well under 360 degrees.
                    if (mBallRenderer.yAngle > 180) {
                        mBallRenderer.yAngle -= 360;
                    } else if (mBallRenderer.yAngle < -180) {
                        mBallRenderer.yAngle += 360;
                    }
                    // A frame is drawn only when time passed and the device actually turned.
                    if (dT != 0 && (event.values[0] != 0 || event.values[1] != 0)) {
                        onViewportChanged();
                    }
                }
                mTimestamp = event.timestamp;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public GLPanoramaView(Context context) {
        this(context, null);
    }

    public GLPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // The GLES 2 context version must be set before setRenderer; when-dirty mode draws a frame
        // only on requestRender.
        setEGLContextClientVersion(2);
        mBallRenderer = new BallRenderer(mContext);
        mBallRenderer.setIsEnableTakeSnapshot(true);
        setRenderer(mBallRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    public void setImageBitmap(final Bitmap bitmap) {
        // The texture is created on the GL thread, where the renderer's context is current; a null
        // bitmap unbinds and passes texture id 0 instead.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int textureId = 0;
                if (null != bitmap) {
                    textureId = OGLUtils.bindTexture(bitmap);
                } else {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                }
                mBallRenderer.setTextureBitmap(bitmap, textureId);
                requestRender();
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A height of 0, such as from wrap_content with no content, is derived from the width with
        // mAspectRatio.
        if (height == 0) {
            height = (int) (width * mAspectRatio);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Once paused, every draw pass keeps the GL surface transparent and puts the snapshot on
        // the cover.
        if (!mIsActive) {
            setAlpha(0f);
            setCoverBackground();
        }
    }

    public boolean isScrollable() {
        return mIsScrollable;
    }

    public void setIsScrollable(boolean scrollable) {
        this.mIsScrollable = scrollable;
    }

    public boolean isBitmapBinded() {
        return mBallRenderer.isBitmapBinded();
    }

    private void onViewportChanged() {
        requestRender();
        onProgressChanged();
    }

    private void onProgressChanged() {
        if (mOnProgressChangeListener != null) {
            float progress;
            // Yaw from -90 to 180 maps to -1 to 0.5, for example 90 gives 0 and 180 gives 0.5; yaw
            // below -90 maps to 0.5 up to 1, for example -180 gives 0.5 and -100 about 0.94.
            if (mBallRenderer.yAngle > 180 || mBallRenderer.yAngle < -90) {
                progress = (mBallRenderer.yAngle + 270) / 180f;
            } else {
                progress = (mBallRenderer.yAngle - 90) / 180f;
            }
            mOnProgressChangeListener.onHorizontalProgressChange(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final float y = e.getY();
        final float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouching = true;
                // The gesture is claimed at touch-down so the parent cannot intercept the first
                // moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                mDownX = x;
                mDownY = y;
                mIsConsumed = false;
                setClickable(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mPreviousY;
                float dx = x - mPreviousX;
                // A horizontal move past the slop claims the gesture for rotation for the rest of
                // the touch.
                if (Math.abs(x - mDownX) > mTouchSlop) {
                    mIsConsumed = true;
                }

                // A vertical move past the slop before any horizontal claim gives the gesture back
                // to the parent, so it can scroll.
                if (Math.abs(y - mDownY) > mTouchSlop && !mIsConsumed) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // When not scrollable, the gesture handoff above still happens, but the angles
                // stay as they are.
                if (!mIsScrollable) {
                    break;
                }

                // Past the slop the view stops being clickable, so lifting the finger after a drag
                // does not count as a click.
                if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
                    setClickable(false);
                }

                // Each pixel turns the view by 0.2 degrees: a 50 px horizontal drag changes yaw by
                // 10 degrees, and a vertical drag changes pitch.
                mBallRenderer.yAngle += dx * 0.2f;
                mBallRenderer.xAngle += dy * 0.2f;

                if (mBallRenderer.xAngle < -90) {
                    mBallRenderer.xAngle = -90;
                } else if (mBallRenderer.xAngle > 90) {
                    mBallRenderer.xAngle = 90;
                }

                if (mBallRenderer.yAngle > 180) {
                    mBallRenderer.yAngle -= 360;
                } else if (mBallRenderer.yAngle < -180) {
                    mBallRenderer.yAngle += 360;
                }
                if (dy != 0 || dx != 0) {
                    onViewportChanged();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouching = false;
                break;
            default:
                break;
        }

        mPreviousY = y;
        mPreviousX = x;
        // super still handles click detection, and returning true keeps every event of the gesture
        // coming to this view.
        super.onTouchEvent(e);
        return true;
    }

    private void registerSensor() {
        getExecutor().execute(mRegisterRunnable);
    }

    private void unRegisterSensor() {
        getExecutor().execute(mUnregisterRunnable);
    }

    public void onNightModeChanged(boolean isNightModeOn) {
        mBallRenderer.mIsNightMode = isNightModeOn;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.mOnProgressChangeListener = listener;
    }

    private void setCoverBackground() {
        if (mCoverView != null) {
            Drawable snapshotDrawable = mBallRenderer.getCoverDrawable();
            // The old background's bitmap is recycled before it is replaced, so that bitmap must
            // not still be drawn anywhere else.
            if (mCoverView.getBackground() != snapshotDrawable) {
                if (mCoverView.getBackground() instanceof BitmapDrawable) {
                    Bitmap bmp = ((BitmapDrawable) mCoverView.getBackground()).getBitmap();
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
                mCoverView.setBackgroundDrawable(snapshotDrawable);
            }
        }
    }


    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public void removeLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().removeObserver(this);
    }


    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Runs both as the GLSurfaceView resume and as the lifecycle ON_RESUME callback; each call
        // queues another sensor registration.
        super.onResume();
        registerSensor();
        setIsActive(true);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        super.onPause();
        // mIsActive turns false, so the next dispatchDraw hides the GL content.
        unRegisterSensor();
        setIsActive(false);
    }

    public void setCoverView(View coverView) {
        this.mCoverView = coverView;
    }

    public void onFeedVisible(LifecycleOwner lifecycleOwner) {
        // The view resumes before it starts observing, so it does not wait for the owner's next
        // resume event.
        onResume();
        setLifecycleOwner(lifecycleOwner);
        setAlpha(1.0f);
    }

    public void onFeedInvisible(LifecycleOwner lifecycleOwner) {
        onPause();
        removeLifecycleOwner(lifecycleOwner);
        // hide the GL content and show the cover snapshot instead
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            // The view resets and hides only while the owner is still resumed, meaning the view
            // left the screen while the page stayed active.
            reset();
            setAlpha(0f);
            setCoverBackground();
        }
    }

    public void reset() {
        mBallRenderer.xAngle = 0;
        // Pitch 0 and yaw 90 give a progress of exactly 0.
        mBallRenderer.yAngle = 90;
        onProgressChanged();
        requestRender();
    }

    public void setAspectRatio(float aspectRatio) {
        // Only takes effect on the next measure pass; no new layout is requested here.
        this.mAspectRatio = aspectRatio;

    }

}
