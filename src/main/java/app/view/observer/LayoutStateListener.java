package app.view.observer;

/**
 * 状态显示监听
 */
public interface LayoutStateListener {
    /**
     * @param isShow 是否向下一屏滑动
     * @param isChangingLayout 可见比例是否超过滑动阈值
     */
    void onStateChanged(boolean isShow, boolean isChangingLayout);

    /**
     * Children implementing this are skipped when the snap helper picks a snap target.
     */
    void markDirty();
}
