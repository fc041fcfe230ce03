/*
 * Holds a final reference to one feed fragment, set at construction.
 */
package app.feed.tiktok2;

public final class FeedHolder {
   public final TiktokFeedFragment feed;

   public FeedHolder(TiktokFeedFragment feed) {
      this.feed = feed;
   }
}
