/*
 * Click handler that passes its captured post to a stored one-argument action.
 */
package app.feed.card.view2;

import android.view.View;

import com.android.community.supreme.generated.Feed;

import kotlin.jvm.functions.Function1;

public final class PostClickListener implements View.OnClickListener {
    public final /* synthetic */ Function1 $action;
    public final /* synthetic */ Feed.Post $post;

    public PostClickListener(Function1 function1, Feed.Post post) {
        this.$action = function1;
        this.$post = post;
    }

    @Override
    public final void onClick(View view) {
        // The post is fixed when the listener is built, so each view gets its own listener.
        this.$action.invoke(this.$post);
    }
}
