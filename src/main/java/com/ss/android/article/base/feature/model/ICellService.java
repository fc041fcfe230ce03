package com.ss.android.article.base.feature.model;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.news.common.service.manager.IService;

/**
 * 与CellRef相关的暴露接口。
 */
@Deprecated
public interface ICellService extends IService {

    /**
     * 获得CellRef的log_extra
     * @param cell 要获取的cellRef
     */
    String getLogExtra(CellRef cell);
}
