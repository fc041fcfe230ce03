package com.bytedance.lego.init;

import com.bytedance.lego.init.model.DelayTaskInfo;

import java.util.List;

/**
 * Adds the delay tasks of one module to the list.
 */
public interface IDelayTaskCollector {
    void collectDelayTask(List<DelayTaskInfo> list);
}
