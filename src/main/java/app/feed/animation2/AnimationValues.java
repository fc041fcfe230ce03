/*
 * Holds one shared, mutable scale value, which is 0 until some code assigns it.
 */
package app.feed.animation2;

/**
 * 动画值存储类
 */
final public class AnimationValues {
    public static float defaultScale;
}
