package com.ss.android.lorvetra.views.glpanorama;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LorveTra3DPanoramaViewTest {

    /** Two gyroscope events 16 ms apart, some days after boot, turn the view by 1 rad/s over those 16 ms. */
    @Test
    public void gyroscopeTurnsByTheEventsInterval() {
        LorveTra3DPanoramaView view = new LorveTra3DPanoramaView(RuntimeEnvironment.getApplication(), null);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        long start = 1_000_000_000_000_000L; // about 11.6 days since boot, in nanoseconds
        float before = view.renderer.rotationY;
        view.sensorListener.onSensorChanged(event(gyroscope, start));
        view.sensorListener.onSensorChanged(event(gyroscope, start + 16_000_000L));
        assertEquals(before + Math.toDegrees(0.016) * 1.5, view.renderer.rotationY, 0.01);
    }

    private static SensorEvent event(Sensor sensor, long timestamp) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{0f, 1f, 0f}).setTimestamp(timestamp).build();
    }
}
