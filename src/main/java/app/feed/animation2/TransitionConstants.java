package app.feed.animation2;

import org.jetbrains.annotations.NotNull;

/**
 * 过渡动画相关常量
 */
final public class TransitionConstants {

    /**
     * 默认过渡动画
     */
    @NotNull
    public static String DEFAULT_TRANSITION = "slide";
}
