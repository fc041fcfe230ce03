package com.bytedance.ugc.ugcapi.business

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle

import com.bytedance.news.common.service.manager.IService

/**
 * 商业化服务
 */

@Keep
interface IBusinessAllianceService : IService {

    /**
     * 注册商业化的 JSB
     */
    fun registerBridgeWithLifCycle(
        lifeCycle: Lifecycle?,
        callback: IBusinessAllianceBridgeCallback?
    )

    /**
     * 获取商业的 JSB 模块
     */
    fun businessAllianceBridgeModule(): Any

    /**
     * 业务选择弹窗 Builder
     */
    fun businessAllianceSelectDialogBuild(): IBusinessAllianceSelectDialogBuild


    /**
     * 返回 JSB 的注册状态
     */
    fun businessAllianceRegisterState(): Boolean
}
