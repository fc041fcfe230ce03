/*
 * Click listener that opens a post's detail page. The activity, post, source and timestamp are
 * captured when the listener is built and reused on every click.
 */
package app.feed.link;

import android.app.Activity;
import android.view.View;

import router.NavigationHelper;

import com.android.community.supreme.generated.Feed;

/**
 * @description: PostCard跳转Detail
 */

public final class PostClickListener implements View.OnClickListener {

  public final Activity activity;

  public final Feed.Post post;

  public final String source;

  /**
   * Recorded at construction, not at click time, so repeated clicks pass the same value.
   */
  public final long timestamp;

  public PostClickListener(Activity activity, Feed.Post post, String source, long timestamp) {
    this.activity = activity;
    this.post = post;
    this.source = source;
    this.timestamp = timestamp;
  }

  @Override
  public void onClick(View v) {
    // Always tags the navigation with the fixed value "internal" alongside the caller's source.
    NavigationHelper.INSTANCE.openDetailLink(activity, post, source, timestamp, "internal");
  }
}
