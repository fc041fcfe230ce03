package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.IPeriodTaskCollector;
import com.bytedance.lego.init.model.PeriodTaskInfo;

import java.util.List;

/**
 * The app module's period tasks: it declares none.
 */
public class PeriodTaskCollector__app implements IPeriodTaskCollector {
    @Override
    public void collectPeriodTask(List<PeriodTaskInfo> list) {
    }
}
