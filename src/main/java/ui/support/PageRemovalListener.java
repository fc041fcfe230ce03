package ui.support;

/**
 * 视图移除后的回调
 */
public interface PageRemovalListener {
}
