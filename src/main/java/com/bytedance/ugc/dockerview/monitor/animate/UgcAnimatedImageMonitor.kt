/*
 * Holds the shared map from each monitored drawable to its params; WeakHashMap lets an entry go
 * once its drawable is otherwise unreferenced.
 */
package com.bytedance.ugc.dockerview.monitor.animate

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import java.util.WeakHashMap

object UgcAnimatedImageMonitor {
    val params = WeakHashMap<AnimatedDrawable2, UgcAnimatedImageMonitorParams>()

}
