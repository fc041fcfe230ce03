/*
 * Turns gyroscope and accelerometer events into progress updates on a PanoramaImageView.
 * Registering and unregistering run on a lazily created single-thread executor. Gyroscope events
 * act only in view mode 0 and accelerometer events only in mode 1, and the view's orientation
 * decides which of the two axes may move. The first event after registering only seeds the
 * timestamps. Accelerometer updates are scaled by the time since the last accelerometer event;
 * gyroscope updates add a fixed step to the view's current offset and are clamped to its maximum.
 */
package com.bytedance.article.common.ui.panorama;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;

import androidx.lifecycle.LifecycleObserver;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GyroscopeObserver implements LifecycleObserver {
    private static final float ATENUATION_FACTOR = 0.6f;

    private static final float MIN_TRESHOLD = 0.1f;

    /**
     * Converts sensor timestamps from nanoseconds to seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;

    private static final float MOTION_FACTOR = 2.0f;
    private final float mDensity;
    private PanoramaImageView mView;
    private SensorManager mSensorManager;

    /**
     * Volatile because the register task writes these on the executor thread while sensor
     * callbacks read and write them.
     */
    private volatile long mLastTimestampModeGrsc;
    private volatile long mLastTimestampModeAccl;
    private ExecutorService mExecutorService;

    public GyroscopeObserver(PanoramaImageView view) {
        mView = view;

        mSensorManager = (SensorManager) mView
                .getContext().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        DisplayMetrics metrics = mView.getContext().getApplicationContext().getResources().getDisplayMetrics();
        mDensity = metrics.density;
    }

    /**
     * One thread keeps register and unregister tasks in submission order and off the caller's
     * thread.
     */
    private Executor getExecutor() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    public boolean isModeAvailable(Context context, int trackingMode) {
        if (context == null) {
            return false;
        }

        // mode 0 tracks the gyroscope, mode 1 the accelerometer
        if (trackingMode == 0) {
            List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);
            return sensors != null && sensors.size() > 0;
        } else {
            return true;
        }
    }

    public void register() {
        getExecutor().execute(mRegisterRunnable);
    }

    public void unregister() {
        getExecutor().execute(mUnregisterRunnable);
    }

    private Runnable mRegisterRunnable = new Runnable() {

        @Override
        public void run() {
            // 16000 is the sampling period in microseconds, about one event every 16 ms per
            // sensor.
            mSensorManager.registerListener(mSensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), 16000);
            mSensorManager.registerListener(mSensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 16000);
            // Zeroing makes the next event reseed both timestamps instead of using a gap that
            // spans the unregistered time.
            mLastTimestampModeGrsc = 0;
            mLastTimestampModeAccl = 0;
        }
    };

    private Runnable mUnregisterRunnable = new Runnable() {

        @Override
        public void run() {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    };

    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            Sensor sensor = sensorEvent.sensor;

            // A zero gyroscope timestamp marks the first event after registering; it seeds both
            // clocks and is otherwise dropped.
            if (mLastTimestampModeGrsc == 0) {
                mLastTimestampModeGrsc = sensorEvent.timestamp;
                mLastTimestampModeAccl = sensorEvent.timestamp;
                return;
            }
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float accelerationX = sensorEvent.values[0];
                // Example: a 16 ms gap and x acceleration of 2 give -0.016 * 2 * 0.6 = -0.0192.
                float atenuatedAccelerationX =
                        -(sensorEvent.timestamp - mLastTimestampModeAccl) * NS2S * accelerationX
                                * ATENUATION_FACTOR;

                if (mView.getMode() == 1
                        && mView.getOrientation() != 1) {
                    mView.updateHorizontalProgress(atenuatedAccelerationX);
                }

                float accelerationY = sensorEvent.values[1];
                // Example: y acceleration of 9.8 and a 16 ms gap give (-9.8 + 6) * (-0.016 * 0.6)
                // = 0.03648.
                float atenuatedAccelerationY =
                        (-accelerationY + 6.0f)
                                * (-(sensorEvent.timestamp - mLastTimestampModeAccl) * NS2S * ATENUATION_FACTOR);

                if (mView.getMode() == 1
                        && mView.getOrientation() != 0) {
                    mView.updateVerticalProgress(atenuatedAccelerationY);
                }
                
                // Only accelerometer events advance this timestamp, so each time gap is measured
                // between accelerometer events.
                mLastTimestampModeAccl = sensorEvent.timestamp;
            } else if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                if (mView.getMode() != 0)
                    return;
                PanoramaImageView.GyroscopeInfo gyroscopeInfo = mView.getGyroscopeInfo();

                // Horizontal motion uses values[1], skips readings below MIN_TRESHOLD, and needs a
                // positive maximum offset, which also prevents division by zero below.
                if (gyroscopeInfo.mMaxHorizontalOffset > 0
                        && Math.abs(sensorEvent.values[1]) >= MIN_TRESHOLD
                        && mView.getOrientation() != 1) {

                    float sensorDirection = sensorEvent.values[1];
                    float motionRate = MOTION_FACTOR * gyroscopeInfo.mMotionXRate;
                    // No time gap is applied, so each event adds a fixed step. Example: offset 10,
                    // rate 1, density 2, reading 0.5 gives 10 + 2 * 1 * 2 * 0.5 = 12, and with a
                    // maximum of 100 the progress sent is 0.12.
                    float newCurrentOffset =
                            gyroscopeInfo.mCurrentOffsetX + motionRate * mDensity * sensorDirection;

                    // Clamping to plus or minus the maximum keeps the progress passed to the view
                    // within -1 to 1.
                    if (newCurrentOffset > gyroscopeInfo.mMaxHorizontalOffset)
                        newCurrentOffset = gyroscopeInfo.mMaxHorizontalOffset;
                    else if (newCurrentOffset < -gyroscopeInfo.mMaxHorizontalOffset)
                        newCurrentOffset = -gyroscopeInfo.mMaxHorizontalOffset;

                    mView.updateGyrHorizontalProgress(
                            newCurrentOffset / gyroscopeInfo.mMaxHorizontalOffset);
                }

                // Vertical motion mirrors the horizontal branch, using values[0], the Y rate and
                // offsets, and is blocked when the orientation is 0.
                if (gyroscopeInfo.mMaxVerticalOffset > 0
                        && Math.abs(sensorEvent.values[0]) >= MIN_TRESHOLD
                        && mView.getOrientation() != 0) {

                    float sensorDirection = sensorEvent.values[0];
                    float motionRate = MOTION_FACTOR * gyroscopeInfo.mMotionYRate;
                    float newCurrentOffset =
                            gyroscopeInfo.mCurrentOffsetY + motionRate * mDensity * sensorDirection;

                    if (newCurrentOffset > gyroscopeInfo.mMaxVerticalOffset)
                        newCurrentOffset = gyroscopeInfo.mMaxVerticalOffset;
                    else if (newCurrentOffset < -gyroscopeInfo.mMaxVerticalOffset)
                        newCurrentOffset = -gyroscopeInfo.mMaxVerticalOffset;

                    mView.updateGyrVerticalProgress(
                            newCurrentOffset / gyroscopeInfo.mMaxVerticalOffset);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}
