/*
 * Declares the provider contract, which here only carries the Snapshot data holder that collectors
 * fill.
 */
package app.stats.model;

import java.util.List;

public interface StatsProvider {
    /**
     * Plain mutable holder; thermalStatus stays 0 and cpuFrequencies stays null unless a collector
     * sets them.
     */
    class Snapshot {

        /**
         * 获取CPU的基本信息
         */
        public String cpuInfo;

        /**
         * 是否充电?
         */
        public boolean charging;


        /**
         * 电池电量 0~100
         */
        public int batteryLevel;


        /**
         * 热状态
         */
        public int thermalStatus;

        /**
         * 省电模式
         */
        public int powerSaveMode;

        /**
         * 温度
         */
        public float temperature;

        /**
         * 各核心频率
         */
        public List<List<Integer>> cpuFrequencies;
    }
}
