package adsdk.core.smallvideo.api.shortvideo.rerank;

/**
 * Told when the ad rerank timer of the small-video feed fires, so the feed pulls the reranked ads.
 */
public interface PullReporter {
    void onRerankTimeUp(int feedVideoReleaseItemPos);
}
