/*
 * Service contract deciding whether a cell uses the one-line top layout, and creating its
 * delegate.
 */
package com.bytedance.ugc.ugcapi.view.top.services

import android.content.Context
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.common.service.manager.IService

interface IUgcTopOneService : IService {
    /**
     * Declares no members; it serves only as a return type.
     */
    interface IU11TopOneLineDelegate

    /**
     * 是否配置了使用方案一UI
     */
    fun isU11TopOneLine(context: Context?, cellRef: CellRef?): Boolean

    /**
     * 创建方案一UI的代理
     */
    fun createU11TopOneLineDelegate(): IU11TopOneLineDelegate
}
