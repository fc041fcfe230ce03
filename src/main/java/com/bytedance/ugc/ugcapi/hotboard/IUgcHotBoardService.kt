/*
 * Declares a service that returns the current city as a non-null String and changes the city using
 * a Context.
 */
package com.bytedance.ugc.ugcapi.hotboard

import android.content.Context

import com.bytedance.news.common.service.manager.IService

/**
 * 热榜城市相关服务
 */
interface IUgcHotBoardService : IService {
    fun getCurCity(): String

    fun changeCity(context: Context)
}
