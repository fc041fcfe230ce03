package ui.provider;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * view创建来源
 *
 * <STRONG>创建时机</STRONG><BR>
 * {@link PageLifecycle}工作限制，
 * 约束为工作在<strong>{@code onCreate()}{@code onDestroy()}</strong>之间。
 * 也就是生命周期为<strong>{@code onDestroy}</strong>后，{@code view}不允许被使用。<BR>
 *
 * <STRONG>线程限制</STRONG><BR>
 * 要求方的调用线程{@link android.os.Looper}关联的<STRONG>主线程</STRONG>
 */
public interface ViewProvider {

    /**
     * 获取自己创建的view(用来注入上下文等信息，比如模式对象、事件处理器等)
     *
     * @return 返回创建好的界面view
     */
    @NotNull
    View getView();
}
