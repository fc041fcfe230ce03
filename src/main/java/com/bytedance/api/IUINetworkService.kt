/*
 * Service contract for restoring the UI after network loss: callers read the no-network toast type
 * and the auto-recover mode, register or remove listeners, and report recovery events. Mode values
 * match the companion constants, where 0 means no auto recovery.
 */
package com.bytedance.api

import com.bytedance.news.common.service.manager.IService

interface IUINetworkService : IService {

	interface NetworkRecoverListener {

	}

	/**
	 * 无网络时的吐司提示类型
	 */
	val noNetworkToastType: Int

	/**
	 * 自动恢复的类型
	 */
	fun getAutoRecoverType(): Int

	/**
	 * 是否启用自动恢复
	 */
	fun enableAutoRecover(): Boolean

	fun registerNetRecoverListener(listener: NetworkRecoverListener)

	fun removeNetworkRecoverListener(listener: NetworkRecoverListener)

	/**
	 * 上报自动恢复数据
	 */
	fun reportAutoRecover(enterFrom: String)

	companion object {

		// 无需弹出吐司
		const val NO_NEED_SHOW_TOAST = 0

		// 不自动恢复
		const val RECOVER_TYPE_NO_AUTO_RECOVER = 0

		// 强制刷新
		const val RECOVER_TYPE_FORCE_REFRESH = 1

		// 业务错误时刷新
		const val RECOVER_TYPE_REFRESH_WHEN_BUSINESS_ERROR = 2

		// 恢复，出错时刷新
		const val RECOVER_TYPE_RECOVER_OR_REFRESH_WHEN_ERROR = 3
	}
}
