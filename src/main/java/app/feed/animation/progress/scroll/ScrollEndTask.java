package app.feed.animation.progress.scroll;

public final class ScrollEndTask implements Runnable {

    public final RemoveDotAction host;

    public ScrollEndTask(RemoveDotAction host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // host.indicator is read at run time, not when the task is created.
        host.indicator.centerDots();
    }
}
