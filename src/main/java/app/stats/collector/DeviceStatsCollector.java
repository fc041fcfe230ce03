/*
 * Builds device snapshots by combining four sub-collectors that the constructor creates, each
 * given the application context and this instance as provider. collectSnapshot reads cached CPU
 * text, battery state, thermal status, power-save mode and per-core frequencies into a new
 * Snapshot on every call.
 */
package app.stats.collector;

import android.content.Context;

import app.common.io.FileUtils;
import app.stats.collector.battery.BatteryCollector;
import app.stats.collector.cpu.CpuFrequencyCollector;
import app.stats.collector.process.ProcessCollector;
import app.stats.collector.thermal.ThermalCollector;
import app.stats.info.CpuInfo;
import app.stats.info.CpuInfoReader;
import app.stats.model.StatsProvider;
import app.stats.model.StatsRegistry;

public class DeviceStatsCollector implements StatsProvider {

    public static volatile DeviceStatsCollector instance;

    public Context appContext;

    public StatsRegistry registry;

    public BatteryCollector batteryCollector;

    public ThermalCollector thermalCollector;

    public CpuFrequencyCollector cpuFrequencyCollector;

    public ProcessCollector processCollector;

    public DeviceStatsCollector(Context context) {
        StatsRegistry shared = StatsRegistry.shared;
        // The collectors receive the application-wide context instead of the caller's context.
        this.appContext = context.getApplicationContext();
        this.registry = shared == null ? StatsRegistry.shared : shared;

        this.batteryCollector = new BatteryCollector(this.appContext,this);
        this.thermalCollector = new ThermalCollector(this.appContext,this);
        this.cpuFrequencyCollector = new CpuFrequencyCollector(this.appContext,this);
        this.processCollector = new ProcessCollector(this);
    }


    // -----------------------------------------------------------------------------------------------------------------
    // 快照采样
    // -----------------------------------------------------------------------------------------------------------------

    public Snapshot collectSnapshot() {

        Snapshot snapshot = new Snapshot();

        String cpuInfo = CpuInfo.current;
        if(cpuInfo == null){
            // CPU text is parsed from /proc/cpuinfo only when no cached value exists, and
            // CpuInfo.current is read again afterwards; it can still be null.
            FileUtils.readLines("/proc/cpuinfo",new CpuInfoReader());
            cpuInfo = CpuInfo.current;
        }

        snapshot.cpuInfo = cpuInfo;

        this.batteryCollector.refresh();
        snapshot.charging = this.batteryCollector.charging;

        // Refresh reads the broadcast at most once per five seconds, so these repeated calls
        // normally reuse the values from the first one.
        this.batteryCollector.refresh();
        snapshot.batteryLevel = this.batteryCollector.level;

        // Without a thermal PowerManager the field keeps its default of 0.
        if(this.thermalCollector.powerManager != null){
            snapshot.thermalStatus = this.thermalCollector.powerManager.getCurrentThermalStatus();
        }

        snapshot.powerSaveMode = this.batteryCollector.powerManager.isPowerSaveMode() ? 1 : 0;

        this.batteryCollector.refresh();
        snapshot.temperature = this.batteryCollector.temperature;

        snapshot.cpuFrequencies = this.cpuFrequencyCollector.getFrequencies();

        return snapshot;
    }



}
