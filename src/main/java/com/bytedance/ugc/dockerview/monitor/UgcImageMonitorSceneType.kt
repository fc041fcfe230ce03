/*
 * Declares an annotation with an empty companion object and no members.
 */
package com.bytedance.ugc.dockerview.monitor

annotation class UgcImageMonitorSceneType {

    companion object

}
