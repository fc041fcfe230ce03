package ui.support;

/**
 * 视图移除后的回调
 */
public interface PageRemovalListener {
    /** The page has been taken off screen; its view can be dropped. */
    void onRemoved();
}
