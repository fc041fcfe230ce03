/*
 * Logging interface with one method that takes a tag and a message.
 */
package com.bytedance.ugc.publishflow

interface PLog {
    fun i(tag: String, msg: String)
}
