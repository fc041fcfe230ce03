/*
 * Forwards impression visibility changes to the host card's visibleChangeListener. The listener is
 * read at each call, so one set later still receives changes, and with none set the changes are
 * dropped.
 */
package app.feed.impression;

import com.bytedance.article.common.impression.OnVisibilityChangedListener;

/**
 * Impression 曝光回调。把可见性变化对外转发。
 */
public final class ImpressionListener implements OnVisibilityChangedListener {

    public final GroupCardView2 host;

    public ImpressionListener(GroupCardView2 host) {
        this.host = host;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        GroupCardView2.VisibleChangeListener l = host.visibleChangeListener;
        if (l != null) {
            l.onVisibleChanged(visible);
        }
    }
}
