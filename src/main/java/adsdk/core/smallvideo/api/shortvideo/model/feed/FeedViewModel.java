package adsdk.core.smallvideo.api.shortvideo.model.feed;

/**
 * The feed card an ad click comes from (IAdSmallVideoService.handleShortVideoClick): its place in
 * the feed and its category.
 */
public class FeedViewModel {
    public int position;
    public String categoryName;
}
