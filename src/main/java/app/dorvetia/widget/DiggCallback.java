package app.dorvetia.widget;

/**
 * 点赞按钮数量状态改变的回调。
 */
public interface DiggCallback {

}
