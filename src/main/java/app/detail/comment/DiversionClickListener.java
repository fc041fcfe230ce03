/*
 * Forwards a click to the component's clickHandler, passing it the component's comment wrapper
 * view.
 */
package app.detail.comment;

import android.view.View;

import video.feed.api.ViewAttacher;

public final class DiversionClickListener implements View.OnClickListener {

    public final AbsCommentComponent diversion;

    public DiversionClickListener(AbsCommentComponent diversion) {
        this.diversion = diversion;
    }

    @Override
    public final void onClick(View it) {
        // The handler is read at click time, not at construction, so a handler set later is used;
        // while it is null the click does nothing.
        ViewAttacher clickHandler = diversion.clickHandler;
        if (clickHandler != null) {
            clickHandler.attachView(diversion.getCommentWrapper());
        }
    }
}
