/*
 * Three named kinds of feed: group, mixed and subscribe profile.
 */
package app.feed.card.view;

public enum FeedCategory {
    GROUP_FEED,
    MIX_FEED,
    SUBSCRIBE_PROFILE
}
