/*
 * Animation-end callback that sets the owning VoteTopicBottomView's showing flag back to false
 * once its animation finishes, writing the field directly on the owner.
 */
package app.topic.vote.bottom;

import android.view.animation.Animation;

import app.smallvideo.musicheader.AnimationEndListener;

import org.jetbrains.annotations.Nullable;

public final class ClearIFlagAnimationListener extends AnimationEndListener {

    public ClearIFlagAnimationListener(VoteTopicBottomView voteTopicBottomView) {
        this.owner = voteTopicBottomView;
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        this.owner.showing = false;
    }

    public final VoteTopicBottomView owner;
}
