/*
 * Runtime-retained annotation with no members and an empty companion object.
 */
package com.bytedance.ugc.dockerview.monitor.graymonitor

@Retention(AnnotationRetention.RUNTIME)
annotation class UgcImageGrayStatus {
    companion object
}
