/*
 * Runnable that clears the owner's showing flag when run, the same effect as
 * ClearIFlagAnimationListener but without an animation.
 */
package app.topic.vote.bottom;

public final class ResetIFlagRunnable implements Runnable {

    public ResetIFlagRunnable(VoteTopicBottomView voteTopicBottomView) {
        this.owner = voteTopicBottomView;
    }

    @Override
    public final void run() {
        this.owner.showing = false;
    }

    public final VoteTopicBottomView owner;
}
