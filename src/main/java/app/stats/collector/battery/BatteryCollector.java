/*
 * Reads battery status, level and temperature from the sticky battery-changed broadcast into
 * public fields, at a limited rate through refresh. The power and battery system services are
 * fetched once, in the constructor.
 */
package app.stats.collector.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import app.stats.collector.BaseCollector;
import app.stats.model.StatsProvider;

public class BatteryCollector extends BaseCollector {

    public boolean charging = false;

    public int status = -1;

    public int level = 0;

    public float temperature = 0;

    public long lastUpdateMillis = 0;

    public PowerManager powerManager;

    public BatteryManager batteryManager;

    public BatteryCollector(Context context,StatsProvider provider) {
        super(context,provider);

        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.batteryManager = (BatteryManager) this.appContext.getSystemService(Context.BATTERY_SERVICE);
    }

    // 最多每 5 秒重新读取一次电池广播
    public final void refresh(){
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so wall-clock changes cannot skew the interval; a
        // lastUpdateMillis of 0 means no read has happened yet.
        if (lastUpdateMillis != 0 && now - lastUpdateMillis < 5000) return;

        lastUpdateMillis = now;

        // Registering a null receiver only returns the last sticky battery intent and does not
        // subscribe.
        Intent intent = this.appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // 电量状态
        this.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging only on API 23 or later, and only when BatteryManager
        // reports charging; on older versions only the CHARGING status counts.
        this.charging = this.status == BatteryManager.BATTERY_STATUS_CHARGING
                || (this.status == BatteryManager.BATTERY_STATUS_FULL && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? this.batteryManager.isCharging() : false));

        // 电池容量
        this.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

        // 电池温度
        int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // The extra is in tenths of a degree Celsius, so 325 becomes 32.5; readings of zero or
        // below keep the previous temperature.
        if (temp > 0) {
            this.temperature = (float)temp / 10f;
        }
    }


}
