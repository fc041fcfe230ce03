/*
 * Holds a replaceable list of two log id key spellings, with underscore and hyphen, exposed to
 * Java as static accessors.
 */
package com.bytedance.ugc.publishflow

object PublishFlowSettings {
    @JvmStatic
    var logIdKeys = arrayListOf("x_tt_logid", "x-tt-logid")
}
