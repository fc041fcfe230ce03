package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.IDelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;

import java.util.List;

/**
 * The app module's delay tasks: it declares none.
 */
public class DelayTaskCollector__app implements IDelayTaskCollector {
    @Override
    public void collectDelayTask(List<DelayTaskInfo> list) {
    }
}
