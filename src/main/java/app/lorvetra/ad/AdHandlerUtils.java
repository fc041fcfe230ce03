/*
 * Holds ad handler helpers: a mode constant and orDefault, which swaps a null handler for a new
 * DefaultAdHandler so callers always get a non-null handler.
 */
package app.lorvetra.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lorvetra.page.ad.handler.AdHandler;
import app.lorvetra.page.ad.handler.DefaultAdHandler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ad Handler工具类
 */
public class AdHandlerUtils {

    public static final int DEFAULT_MODE = 0;

    static {
        new AtomicBoolean(false);
    }

    @NonNull
    public static AdHandler orDefault(@Nullable final AdHandler handler) {
        return handler != null ? handler : new DefaultAdHandler();
    }

}
