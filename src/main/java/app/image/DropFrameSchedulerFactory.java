/*
 * Picks the frame scheduler for an animation. It returns a frame-dropping scheduler only when a
 * TTCallerContext's extras request one, and null otherwise.
 */
package app.image;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.frame.DropFramesFrameScheduler;
import com.facebook.fresco.animation.frame.FrameScheduler;
import com.facebook.fresco.animation.frame.FrameSchedulerFactory;
import com.facebook.net.TTCallerContext;

public class DropFrameSchedulerFactory implements FrameSchedulerFactory {
    @Override
    public FrameScheduler build(AnimationBackend animationBackend, Object callerContext) {
        if(!(callerContext instanceof TTCallerContext)){
            return null;
        }
        // Only an extra equal to "true", ignoring case, enables frame dropping; a missing extra
        // parses as false.
        return Boolean.parseBoolean(((TTCallerContext) callerContext).getExtra("drop_frame_scheduler"))
                ? new DropFramesFrameScheduler(animationBackend)
                : null;
    }
}
