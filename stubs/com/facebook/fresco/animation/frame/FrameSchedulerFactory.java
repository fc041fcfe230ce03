// Stand-in for the vendor Fresco fork's FrameSchedulerFactory: picks the frame scheduler of an
// animation from its caller context (null: the default one).
package com.facebook.fresco.animation.frame;

import com.facebook.fresco.animation.backend.AnimationBackend;

public interface FrameSchedulerFactory {
    FrameScheduler build(AnimationBackend animationBackend, Object callerContext);
}
