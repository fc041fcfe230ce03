/*
 * Base for interceptors that choose among named branches, each a list of interceptor entries. The
 * branch map is supplied once through setup.
 */
package app.interceptor.chain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分支拦截器，按分支名选择要执行的拦截器列表
 * @param <IN> 输入类型
 * @param <OUT> 输出类型
 */
public abstract class BranchInterceptor<IN, OUT> extends Interceptor2<IN, OUT> {

    public Map<String, Branch> branches;

    @Override
    public final void setup(Object... args) {
        // setup requires exactly one non-null argument, the branch map. Only a non-Map argument
        // fails the cast; the map's key and value types are not checked here.
        if (args == null || args.length != 1 || args[0] == null) {
            throw new IllegalStateException("args error");
        }

        try {
            branches = (Map<String, Branch>) args[0];
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * True only when the last entry's class is exactly PassThroughInterceptor, so subclasses do
     * not match. An empty list gives false.
     */
    public boolean isSecondPassThrough(List<InterceptorEntry> interceptors) {
        if (interceptors.isEmpty()) {
            return false;
        }

        InterceptorEntry last = interceptors.get(interceptors.size() - 1);
        return last.interceptorClass == PassThroughInterceptor.class;
    }

    public static final class Branch {
        public List<InterceptorEntry> interceptors;

        public Branch() {
            interceptors = new ArrayList<>();
        }
    }
}
