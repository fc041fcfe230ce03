package app.stats.collector.thermal;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import app.stats.collector.BaseCollector;
import app.stats.model.StatsProvider;

/** The PowerManager that reports the thermal status; null before Android Q, which has none. */
public class ThermalCollector extends BaseCollector {
    public PowerManager powerManager;

    public ThermalCollector(Context context, StatsProvider provider) {
        super(context, provider);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }
    }
}
