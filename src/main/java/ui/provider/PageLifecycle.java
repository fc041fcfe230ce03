package ui.provider;

import org.jetbrains.annotations.NotNull;

/**
 * 定义生命周期观察者的入口
 */
public interface PageLifecycle {

    /**
     * 第一次创建了
     */
    void onCreate();

    /**
     * 即将在第一次显示到用户面前了（屏幕上）
     */
    void onEnter();

    /**
     * 对调用{@link #onAttach(PageLifecycle)}时传入的{@code parent}将参数被解除。
     * 同时还常常意味着，当前{@link PageLifecycle}将被移除
     */
    void onDestroy();

    /**
     * 第一次真正离开用户可以接触到的屏幕，比如滚动界面导致看不到了。
     */
    void onExit();

    /**
     * 当接收到这个调用，上下文已经将当前{@link PageLifecycle}绑定到一个父亲{@link PageLifecycle}上面了。
     * 意味着可以开始请求父亲上下文对象了
     *
     * @param parent 当前{@link PageLifecycle}的爸爸
     */
    void onAttach(@NotNull PageLifecycle parent);



}
