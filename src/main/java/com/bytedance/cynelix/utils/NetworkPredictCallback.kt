package com.bytedance.cynelix.utils

import com.bytedance.cynelix.Cynelix
import com.bytedance.services.ai.api.IAIWeakNetInferCallback

import app.cynelix.strategy.PitayaNetworkFactor
import app.cynelix.runtime.CynelixScheduler

class NetworkPredictCallback : IAIWeakNetInferCallback {

    /**
     * A failed prediction only logs, and the last network factor stays in effect.
     */
    override fun onFail() {
        CynelixLoggerHandler.i("TTStrategyInitHelper", "[network predict] onFail;")
    }

    override fun onSuccess(predictRtt: Double, predictNetLevel: Int, isWeaknet: Int, sampleId: String?) {
        CynelixLoggerHandler.i("TTStrategyInitHelper",
                "[network predict] onSuccess; predictRtt = $predictRtt, predictNetLevel = $predictNetLevel, " +
                        "isWeaknet = $isWeaknet")
        // The factor change runs on the Cynelix scheduler rather than the callback's thread.
        // sampleId is neither logged nor used.
        CynelixScheduler.post(Runnable {
            Cynelix.change(PitayaNetworkFactor(predictNetLevel, isWeaknet))
        })
    }
}
