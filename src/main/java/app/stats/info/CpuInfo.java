package app.stats.info;

/**
 * Facts about the device's CPU.
 */
public class CpuInfo {
    /** The number of cores this process can run on. */
    public static int cpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
