/*
 * Declares a singleton object with no members.
 */
package com.bytedance.ugc.dockerview.monitor.animate

object UgcAnimatedImageMonitorConstants{

}
