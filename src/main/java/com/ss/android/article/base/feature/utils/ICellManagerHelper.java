/*
 * Service contract with a single method that receives a cell type, optional data and a rebinding
 * flag so the case can be reported.
 */
package com.ss.android.article.base.feature.utils;

import androidx.annotation.Nullable;

import com.bytedance.news.common.service.manager.IService;

public interface ICellManagerHelper extends IService {
    void reportUnknownCellType(int cellType, @Nullable Object data, boolean rebinding);
}
