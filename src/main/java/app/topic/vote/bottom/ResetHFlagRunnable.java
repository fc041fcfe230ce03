/*
 * Runnable that clears the owner's slidingOut flag when run; unlike HideAnimationListener it
 * leaves the view's visibility alone.
 */
package app.topic.vote.bottom;

public final class ResetHFlagRunnable implements Runnable {

    public ResetHFlagRunnable(VoteTopicBottomView voteTopicBottomView) {
        this.owner = voteTopicBottomView;
    }

    @Override
    public final void run() {
        this.owner.slidingOut = false;
    }

    public final VoteTopicBottomView owner;
}
