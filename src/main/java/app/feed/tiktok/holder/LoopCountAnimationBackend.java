/*
 * Animation backend wrapper that passes calls to the wrapped backend but reports the given loop
 * count instead; DynamicCoverLoadListener uses 1 so a cover plays once.
 */
package app.feed.tiktok.holder;

import androidx.annotation.Nullable;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

public class LoopCountAnimationBackend extends AnimationBackendDelegate {

    public int loopCount;

    public LoopCountAnimationBackend(@Nullable AnimationBackend animationBackend, int loopCount) {
        super(animationBackend);
        this.loopCount = loopCount;
    }

    @Override
    public int getLoopCount() {
        return this.loopCount;
    }

}
