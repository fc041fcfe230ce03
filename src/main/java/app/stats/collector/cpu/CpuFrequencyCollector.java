package app.stats.collector.cpu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.common.io.FileUtils;
import app.stats.collector.BaseCollector;
import app.stats.info.CpuInfo;
import app.stats.model.StatsProvider;

/** Reads each core's current, minimum and maximum frequency (kHz) from sysfs; -1 where unreadable. */
public class CpuFrequencyCollector extends BaseCollector {
    public CpuFrequencyCollector(Context context, StatsProvider provider) {
        super(context, provider);
    }

    public List<List<Integer>> getFrequencies() {
        List<List<Integer>> result = new ArrayList<>();
        for (int core = 0; core < CpuInfo.cpuCount(); core++) {
            String dir = "/sys/devices/system/cpu/cpu" + core + "/cpufreq/";
            List<Integer> frequencies = new ArrayList<>();
            for (String name : new String[]{"scaling_cur_freq", "cpuinfo_min_freq", "cpuinfo_max_freq"}) {
                frequencies.add(readInt(dir + name));
            }
            result.add(frequencies);
        }
        return result;
    }

    private static int readInt(String path) {
        try {
            String text = FileUtils.readFile(path);
            return text == null ? -1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
