package com.bytedance.lego.init;

import com.bytedance.lego.init.model.PeriodTaskInfo;

import java.util.List;

/**
 * Adds the period tasks of one module to the list.
 */
public interface IPeriodTaskCollector {
    void collectPeriodTask(List<PeriodTaskInfo> list);
}
