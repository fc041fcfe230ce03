package app.stats.info;

/**
 * Facts about the device's CPU.
 */
public class CpuInfo {
    /** The CPU's name from /proc/cpuinfo, once CpuInfoReader has read it. */
    public static volatile String current;

    /** The number of cores this process can run on. */
    public static int cpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
