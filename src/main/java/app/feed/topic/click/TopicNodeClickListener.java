/*
 * Passes the suggestion item bound to a row to the item view's click callback when that row is
 * clicked, so the view decides what a selection does.
 */
package app.feed.topic.click;

import android.view.View;

import syletor.search.suggest.SuggestItem;

public final class TopicNodeClickListener implements View.OnClickListener {
    public final SuggestItemView callback;
    public final SuggestItem node;

    public TopicNodeClickListener(SuggestItemView callback, SuggestItem node) {
        this.callback = callback;
        this.node = node;
    }

    @Override
    public void onClick(View view) {
        callback.clickCallback.invoke(node);
    }
}
