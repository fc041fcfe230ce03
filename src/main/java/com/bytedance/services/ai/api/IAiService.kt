package com.bytedance.services.ai.api

import app.net.request.VerifiedRequestContext
import com.bytedance.news.common.service.manager.IService

/**
 * runPackageByBusinessName returns false when the callback will not be invoked, so callers must
 * not wait on it in that case. weakNetPredict's listener is optional and defaults to null. Its
 * Boolean only reports whether execution started, not the inference outcome.
 */
interface IAiService : IService {
    /**
     * get status of ai initialization
     *
     * @return true if initialized
     */
    fun hasAiInit(): Boolean

    /**
     * add init success listener
     */
    fun addInitSuccessListener(checker: () -> Unit)

    /**
     * run package by business name
     *
     * @param businessName business name
     * @param taskToken    token of task
     * @param msg          arg json string
     * @param callback     callback of run result
     * @return true if `callback` will invoke, i.e. return true is success
     */
    fun runPackageByBusinessName(businessName: String, taskToken: String, msg: String, callback: IAiCallback): Boolean

    /**
     * Takes a bare Int with no declared range.
     */
    fun setPackageType(packageType: Int)

    /**
     * register an attribute recognizer
     */
    fun registerAttributeProvider(token: String, recognizer: (content: String) -> String)

    /**
     * 注册一个推理回调。
     * @param callbackType 需要执行什么样的分析就注册什么样的回调。
     * @param callback 回调的实现
     */
    fun registerCallback(callbackType: String, callback: IAIWeakNetInferCallback?)

    /**
     * 弱网推断
     */
    fun rttPredict()

    /**
     * 收集网络请求信息
     */
    fun collectNetRequestInfo(fetchRequestGap: Long, compressedPostLength: Long, url: String?, netLevel: String?, context: VerifiedRequestContext?)

    /**
     * 启动RTT算法
     */
    fun enableRttPredict()

    /**
     * 停止RTT算法
     */
    fun disableRttPredict()

    /**
     * 执行一次弱网推断
     * @param networkQualityLevel 网络质量等级
     * @param networkType 网络类型
     * @param downloadSpeedInKibs 下载速率
     * @param listener 可选的回调
     * @return 是否能够成功进入执行逻辑
     */
    fun weakNetPredict(networkQualityLevel: String,
                   networkType: String,
                   downloadSpeedInKibs: Float,
                   listener: IAIWeakNetInferCallback? = null): Boolean
}
