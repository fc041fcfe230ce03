package app.lorvetra.ad;

/**
 * 埋点发送策略
 */
public enum SendStrategy {

    SEND_EVERY_TIME, // 一直发送埋点
    SEND_ONCE, // 只发送埋点一次
    SEND_ON_FRONT_BACKGROUND,
    SEND_ON_UNSHOWN,
    SEND_NEVER, // 从不发送！
    /**
     * Ordinal values change if constants are reordered or inserted.
     */
    ;

}
