/*
 * Declares a service whose two handle overloads take either a generic list or a DataHolder.
 */
package com.bytedance.ugc.ugcapi.dockers

import com.bytedance.news.common.service.manager.IService

/**
 * CellRef 分割线处理服务
 */
interface ICellRefDividerService : IService {

    fun <T> handle(list: List<T>)

    fun handle(dataHolder: DataHolder)

    /**
     * Declares an abstract class with no members, which callers subclass to pass to handle.
     */
    abstract class DataHolder
}
