/*
 * Carries one network RTT and throughput sample; every measurement is nullable and defaults to
 * null.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixFactor

@CynelixFactor
data class NetworkRttFactor(
    val type: Int,
    val transportRttMs: Int? = null,
    val httpRttMs: Int? = null,
    val downstreamThroughputKbps: Int? = null
) {
    /**
     * Prints under the label NetworkRTT, with missing fields shown as null.
     */
    override fun toString(): String =
        "NetworkRTT(type=$type, transportRttMs=$transportRttMs, httpRttMs=$httpRttMs, downstreamThroughputKbps=$downstreamThroughputKbps)"
}
