/*
 * When the hide animation ends, clears the owner's slidingOut flag and sets its root view to GONE
 * (value 8), so the view disappears only after sliding out completes.
 */
package app.topic.vote.bottom;

import android.view.animation.Animation;

import app.smallvideo.musicheader.AnimationEndListener;

import org.jetbrains.annotations.Nullable;

public final class HideAnimationListener extends AnimationEndListener {

    public HideAnimationListener(VoteTopicBottomView voteTopicBottomView) {
        this.owner = voteTopicBottomView;
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        VoteTopicBottomView voteTopicBottomView = this.owner;
        voteTopicBottomView.slidingOut = false;
        voteTopicBottomView.rootView.setVisibility(8);
    }

    public final VoteTopicBottomView owner;
}
