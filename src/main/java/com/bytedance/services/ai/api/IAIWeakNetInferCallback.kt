/*
 * Receives a weak-network inference: predicted RTT, network level, weak-network flag and sample
 * id, or a failure.
 */
package com.bytedance.services.ai.api

interface IAIWeakNetInferCallback {

    /**
     * 执行成功，返回打分等结果
     */
    fun onSuccess(predictRtt: Double, predictNetLevel: Int, isWeaknet: Int, sampleId: String?)

    /**
     * 执行失败，有异常发生。
     */
    fun onFail()

}
