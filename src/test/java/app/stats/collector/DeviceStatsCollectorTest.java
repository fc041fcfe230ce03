package app.stats.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import app.stats.model.StatsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceStatsCollectorTest {

    @Test
    public void snapshotTakesBatteryStateFromTheStickyBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));

        StatsProvider.Snapshot snapshot = new DeviceStatsCollector(app).collectSnapshot();

        assertTrue(snapshot.charging);
        assertEquals(57, snapshot.batteryLevel);
        assertEquals(31.2f, snapshot.temperature, 0.001f);
    }
}
