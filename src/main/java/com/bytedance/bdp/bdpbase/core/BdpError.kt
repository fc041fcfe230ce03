/*
 * Holds an error code, message and optional throwable; toString joins them, printing the throwable
 * only as its stack frames, one per line.
 */
package com.bytedance.bdp.bdpbase.core

data class BdpError(var code:Int, var msg:String, var throwable:Throwable?) {
    override fun toString(): String {
        return StringBuilder("code:").append(code)
                .append(",msg:")
                .append(msg)
                .append(",throwable:")
                .append(throwable?.stackTrace?.joinToString("\n") ?: "")
                .toString()
    }
}
