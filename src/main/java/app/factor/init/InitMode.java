package app.factor.init;

/**
 * 因子初始化模式。
 */
public enum InitMode {
    /**
     * 构建时初始化。
     */
    CONSTRUCT,

    /**
     * 懒加载时初始化。
     */
    LAZY,

    /**
     * 手动初始化。
     */
    MANUAL
}
