/*
 * Drives a panorama view from the gyroscope and accelerometer. registerTask registers one listener
 * for both sensors and resets the timing state, and unregisterTask removes it. In mode 1,
 * accelerometer tilt integrated over the time between samples nudges progress. In mode 0,
 * gyroscope rates set progress from the view's gyroscope offset, scale and range. Each change is
 * clamped with limitProgress, reported to the progress listener and followed by onProgressUpdate,
 * and sensor input is skipped while the user touches the view.
 */
package panorama.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.ss.android.ad.utils.UIUtils;
import com.ss.android.lorvetra.views.panorama.LorveTra2DPanoramaView;

import app.feed.privacy.PrivacyPrefs;
import app.toolkit.Logger2;
import app.util2.StringLogUtils;
import monitor.trace.TraceEvent2;

import java.util.concurrent.ExecutorService;

public class PanoramaSensorController {
    /**
     * Screen density in pixels per dp, read once at construction; it scales gyroscope rates into a
     * progress offset.
     */
    public final float density;
    public ExecutorService executor;

    public SensorManager sensorManager;

    public LorveTra2DPanoramaView panoramaView;

    /**
     * Both timestamps are reset to 0, so the first event after registering only sets a time base
     * and moves nothing.
     */
    public Runnable registerTask = new Runnable() {
        @Override
        public void run() {
            sensorManager.registerListener(sensorListener,
                getSensor(TraceEvent2.create(sensorManager, this, "", "", ""),
                    Sensor.TYPE_GYROSCOPE),
                hölderSensorDelay);
            sensorManager.registerListener(sensorListener,
                getSensor(TraceEvent2.create(sensorManager, this, "", "", ""),
                    Sensor.TYPE_ACCELEROMETER),
                hölderSensorDelay);
            startTimestamp = 0L;
            lastTimestamp = 0L;
        }

        // When privacy has not been accepted, the current stack trace is logged under
        // PrivacyMonitor, but the sensor is still looked up and returned. The lookup runs on the
        // event's target.
        public Sensor getSensor(TraceEvent2 getEvent, int sensorType) {
            if (!PrivacyPrefs.acceptedPrivacy) {
                Logger2.log("PrivacyMonitor",
                    StringLogUtils.append("hit# ").append(Log.getStackTraceString(new Throwable())).toString());
            }
            return ((SensorManager) getEvent.target).getDefaultSensor(sensorType);
        }
    };

    public Runnable unregisterTask = new Runnable() {
        @Override
        public void run() {
            sensorManager.unregisterListener(sensorListener);
        }
    };

    /**
     * Written by registerTask and by the sensor callback. A startTimestamp of 0 means no event has
     * arrived since registering.
     */
    public volatile long startTimestamp;
    public volatile long lastTimestamp;

    // 传感器采样间隔，单位微秒
    private final static int hölderSensorDelay = 0x3E80;

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            final Sensor sensor = event.sensor;

            // The first event only records timestamps, because a time delta needs a previous
            // sample.
            if (startTimestamp == 0) {
                startTimestamp = event.timestamp;
                lastTimestamp = event.timestamp;
                return;
            }

            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // 获取手机围绕x轴和y轴的静态倾斜角度,

                // 左右倾斜时，event.values[0]的数值会改变，
                float deltaTime = -(event.timestamp - lastTimestamp) * 1e-9f * 0.6f;
                // deltaTime is elapsed seconds, negated and scaled by 0.6; event timestamps are
                // nanoseconds. For example, 20 ms between events gives -20000000*1e-9*0.6 =
                // -0.012, and values[0] = 2 then gives a roll term of -0.024.
                float rollDegree = event.values[0] * deltaTime;
                // 让模板跟着手机倾斜的方向滚动
                if (panoramaView.getMode() == 1
                    && panoramaView.getOrientation() != 1) {
                    // Tilt is applied only when the panorama is enabled, scrollable and not being
                    // touched, so it does not fight a drag.
                    if (panoramaView.panoramaEnabled && !panoramaView.touching && panoramaView.scrollable) {
                        if (panoramaView.drawableWidth != 0 && panoramaView.drawableHeight != 0) {
                            // Example: roll -0.024 with drawable height 1000 gives distance -96
                            // px. That passes the 0.5 dp threshold, and with drawable width 2000
                            // progress changes by -0.048, with the sign flipped when invertScroll
                            // is set.
                            float distance = rollDegree * 4.0f * panoramaView.drawableHeight;
                            // 位移小于0.5dp时忽略
                            if (!(Math.abs(distance) < UIUtils.dip2Px(panoramaView.getContext(), 0.5f))) {
                                float delta = distance / panoramaView.drawableWidth;
                                panoramaView.horizontalProgress += panoramaView.invertScroll ? -delta : delta;
                                panoramaView.horizontalProgress = panoramaView.limitProgress(panoramaView.horizontalProgress);
                                if (panoramaView.progressListener != null) {
                                    panoramaView.progressListener.onHorizontalProgressChange(panoramaView.horizontalProgress);
                                }
                                panoramaView.onProgressUpdate();
                            }
                        } else {
                            // While the drawable has no size, progress is left alone but the view
                            // is still asked to update.
                            panoramaView.onProgressUpdate();
                        }
                    }
                }

                // 上下倾斜时，event.values[1]的数值会改变，
                float pitchAngle = -event.values[1] + 6;
                // Because of the offset of 6, values[1] = 6 gives zero pitch and no vertical
                // movement. This axis uses the same deltaTime and dp threshold as roll, with width
                // and height swapped.
                float pitchDegree = pitchAngle * deltaTime;
                // Horizontal tilt skips orientation 1 and vertical tilt skips orientation 0,
                // matching the vertical-only and horizontal-only modes.
                if (panoramaView.getMode() == 1
                    && panoramaView.getOrientation() != 0) {
                    if (panoramaView.panoramaEnabled && !panoramaView.touching && panoramaView.scrollable) {
                        if (panoramaView.drawableWidth != 0 && panoramaView.drawableHeight != 0) {
                            float distance = pitchDegree * 4.0f * panoramaView.drawableWidth;
                            if (!(Math.abs(distance) < UIUtils.dip2Px(panoramaView.getContext(), 0.5f))) {
                                float delta = distance / panoramaView.drawableHeight;
                                panoramaView.verticalProgress += panoramaView.invertScroll ? -delta : delta;
                                panoramaView.verticalProgress = panoramaView.limitProgress(panoramaView.verticalProgress);
                                if (panoramaView.progressListener != null) {
                                    panoramaView.progressListener.onVerticalProgressChange(panoramaView.verticalProgress);
                                }
                                panoramaView.onProgressUpdate();
                            }
                        } else {
                            panoramaView.onProgressUpdate();
                        }
                    }
                }
                // lastTimestamp advances only on accelerometer events, so deltaTime spans the gap
                // between accelerometer samples even when gyroscope events arrive in between.
                lastTimestamp = event.timestamp;
            } else if (sensor.getType() == Sensor.TYPE_GYROSCOPE && panoramaView.getMode() == 0) {
                LorveTra2DPanoramaView.GyroscopeInfo info = panoramaView.getGyroscopeInfo();
                // Rates smaller than 0.1 in magnitude are ignored, and a non-positive range turns
                // the axis off. Rotation reported in values[1] drives horizontal progress.
                if (info.horizontalRange > 0 && Math.abs(event.values[1]) >= 0.1F
                    && panoramaView.getOrientation() != 1) {
                    float horizontalProgress = info.horizontalOffset;
                    // Example: offset 50, scale 1, density 3 and rate 2 give 50 + 2*1*3*2 = 62.
                    // With range 100 that stays inside ±100 and becomes 0.62 before limitProgress.
                    horizontalProgress += 2f * info.horizontalScale * density * event.values[1];
                    // Clamping to ±range before the division keeps the result within -1..1.
                    if (horizontalProgress > info.horizontalRange) {
                        horizontalProgress = info.horizontalRange;
                    } else if (horizontalProgress < -info.horizontalRange) {
                        horizontalProgress = -info.horizontalRange;
                    }

                    horizontalProgress /= info.horizontalRange;

                    if (panoramaView.panoramaEnabled && !panoramaView.touching && panoramaView.scrollable) {
                        if (panoramaView.invertScroll) {
                            horizontalProgress = -horizontalProgress;
                        }
                        panoramaView.horizontalProgress = horizontalProgress;
                        panoramaView.horizontalProgress = panoramaView.limitProgress(horizontalProgress);
                        if (panoramaView.progressListener != null) {
                            panoramaView.progressListener.onHorizontalProgressChange(panoramaView.horizontalProgress);
                        }
                        panoramaView.onProgressUpdate();
                    }
                }

                // Rotation reported in values[0] drives vertical progress through the same steps
                // as the horizontal axis.
                if (info.verticalRange > 0 && Math.abs(event.values[0]) >= 0.1F
                    && panoramaView.getOrientation() != 0) {
                    float verticalProgress = info.verticalOffset;
                    verticalProgress += 2f * info.verticalScale * density * event.values[0];
                    if (verticalProgress > info.verticalRange) {
                        verticalProgress = info.verticalRange;
                    } else if (verticalProgress < -info.verticalRange) {
                        verticalProgress = -info.verticalRange;
                    }

                    verticalProgress /= info.verticalRange;

                    if (panoramaView.panoramaEnabled && !panoramaView.touching && panoramaView.scrollable) {
                        if (panoramaView.invertScroll) {
                            verticalProgress = -verticalProgress;
                        }
                        panoramaView.verticalProgress = verticalProgress;
                        panoramaView.verticalProgress = panoramaView.limitProgress(verticalProgress);
                        if (panoramaView.progressListener != null) {
                            panoramaView.progressListener.onVerticalProgressChange(panoramaView.verticalProgress);
                        }
                        panoramaView.onProgressUpdate();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public PanoramaSensorController(LorveTra2DPanoramaView view) {
        panoramaView = view;
        // The sensor manager and density both come from the application context of the view.
        sensorManager = (SensorManager) view.getContext().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        density = view.getContext().getApplicationContext().getResources().getDisplayMetrics().density;
    }
}
