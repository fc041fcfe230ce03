/*
 * Holds one map from string keys to arbitrary values, shared by all instances through the
 * companion object.
 */
package com.bytedance.ugc.publishflow

class CenterSchedulerManager {
    companion object {
        private val schedulers = HashMap<String, Any>()
    }
}
