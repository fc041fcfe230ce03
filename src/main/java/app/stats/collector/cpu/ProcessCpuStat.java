/*
 * Holds one process's CPU accounting as a StatsRecord: its total CPU time, the CPU time in the
 * interval, the previous reading and a usage fraction. pid starts at -1 and processName at null
 * until they are assigned. toString produces a single debug line from these fields.
 */
package app.stats.collector.cpu;

import app.stats.info.CpuInfo;
import app.stats.record.StatsRecord;
import app.util2.StringLogUtils;

public class ProcessCpuStat implements StatsRecord {

    // -----------------------------------------------------------------------------------------------------------------
    // 属性
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 进程名称
     */
    public String processName = null;

    /**
     * 进程ID
     */
    public int pid = -1;

    /**
     * 进程执行时间
     */
    public long cpuTimeHistory = 0;

    /**
     * 间隔期间执行时间
     */
    public long cpuTimeDelta = 0;

    /**
     * 上一次查询时的时间
     */
    public long cpuTimeLast = 0;

    /**
     * 占用CPU百分比
     */
    public double cpuUsage = 0;

    // -----------------------------------------------------------------------------------------------------------------
    // 调试相关
    // -----------------------------------------------------------------------------------------------------------------
    @Override
    public String toString() {
        // The delta is also shown multiplied by CpuInfo.cpuCount(), and cpuUsage is printed as a
        // percentage, so a fraction of 0.125 appears as 12.5%.
        return StringLogUtils.createBuilderWithString("proc_stat:{pid=").append(pid)
                .append(" process_name:").append(processName)
                .append(" history cpu_time:").append(cpuTimeHistory)
                .append(" delta cpu_time:").append(cpuTimeDelta)
                .append(" delta cpu_time * cpuNum:").append(cpuTimeDelta * CpuInfo.cpuCount())
                .append(" cpu_usage:").append(cpuUsage * 100.0)
                .append("%}").toString();
    }
}
