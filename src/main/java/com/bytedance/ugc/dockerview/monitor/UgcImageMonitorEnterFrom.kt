/*
 * Runtime-retained annotation whose empty companion serves as the receiver for the builder
 * extension.
 */
package com.bytedance.ugc.dockerview.monitor

@Retention(AnnotationRetention.RUNTIME)
annotation class UgcImageMonitorEnterFrom() {
    companion object {
    }
}
