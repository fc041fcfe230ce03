package app.stats.info;

import app.stats.util.LineHandler;

/** Reads /proc/cpuinfo into CpuInfo.current: the "Hardware" value, else the first "model name"/"Processor". */
public class CpuInfoReader implements LineHandler {
    @Override
    public boolean ok(String line) {
        int colon = line.indexOf(':');
        if (colon < 0) return true;
        String key = line.substring(0, colon).trim();
        String value = line.substring(colon + 1).trim();
        if ("Hardware".equals(key)) {
            CpuInfo.current = value;
            return false;
        }
        if (CpuInfo.current == null && ("model name".equals(key) || "Processor".equals(key))) {
            CpuInfo.current = value;
        }
        return true;
    }
}
