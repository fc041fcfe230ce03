/*
 * Static access point to the publish dependency that ServiceManager looks up, with local fallbacks
 * when no implementation is registered. The compress strategy, log tag and executor config each
 * come from the dependency when it is present and returns non-null. Otherwise they come from
 * LocalImageStore.INSTANCE, "publish_flow" and the ExecutorPools defaults.
 */
package app.common.base.publish.holder;

import android.app.Application;

import p0.b.a.c.executor.ExecutorPools;
import app.imagecompress.LocalImageStore;
import app.common.base.publish.image.strategy.CompressedFileProvider;

import cn.lorrarex.android.publish.depend.IPublishDepend;

import com.bytedance.news.common.service.manager.ServiceManager;

import org.jetbrains.annotations.NotNull;

public final class PublishDependHolder {

    @NotNull
    public static Application getAppContext2() {
        // Goes through requirePublishDepend, so unlike the other getters this throws
        // IllegalStateException when nothing is registered.
        return requirePublishDepend().getAppContext();
    }

    @NotNull
    public static CompressedFileProvider getCompressStrategy() {
        IPublishDepend depend = getPublishDepend();
        CompressedFileProvider s = null;
        if (depend != null) {
            s = depend.getCompressStrategy();
        }

        if (s == null) {
            return LocalImageStore.INSTANCE;
        }
        return s;
    }

    public static IPublishDepend getPublishDepend() {
        return ServiceManager.getService(IPublishDepend.class);
    }

    /**
     * Never returns null, so callers of this method depend on the dependency having been
     * registered before they call it.
     */
    public static IPublishDepend requirePublishDepend() {
        IPublishDepend depend = ServiceManager.getService(IPublishDepend.class);
        if (depend == null) {
            throw new IllegalStateException("please implementation publish depend");
        }

		return depend;
	}

    @NotNull
    public static final PublishDependHolder instance = null;
    public static final ExecutorPools config;
    static {
        IPublishDepend depend = getPublishDepend();
        ExecutorPools pools;
        if (depend == null || (pools = depend.createPublishExecutorConfig()) == null) {
            ExecutorPools.Companion companion = ExecutorPools.Companion;
            pools = companion.getDefault();
        }
        config = pools;
    }

    @NotNull
    public static String getLogTag() {
        String logTag = "publish_flow";
        IPublishDepend d = getPublishDepend();
        if (d != null) {
            String tag = d.getLogTag();
            if (tag != null) {
                logTag = tag;
            }
        }
		return logTag;
	}
}
