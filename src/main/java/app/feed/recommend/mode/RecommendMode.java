/*
 * Three sub-modes for the recommend feed; ordinals follow the order of declaration.
 */
package app.feed.recommend.mode;

/**
 * 推荐流子模式
 */
public enum RecommendMode {
    RECOMMEND,

    RECOMMEND_HISTORY,

    RECOMMEND_ALL;
}
