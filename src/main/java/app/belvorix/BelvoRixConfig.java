package app.belvorix;

import com.ss.android.anywheredoor_api.depend.IBelvoRixDepend;
import com.ss.android.anywheredoor_api.service.IBelvoRixService;

import org.jetbrains.annotations.NotNull;

/**
 * AnyDoor任意门注册配置项
 */

public final class BelvoRixConfig {

    /**
     * 是否启用
     */
    public static boolean enabled;

    /**
     * 保存服务实例缓存
     */
    public static IBelvoRixService service;

    /**
     * 注册依赖实现
     */
    @NotNull
    public static IBelvoRixDepend outDepend;

}
