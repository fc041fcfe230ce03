/*
 * Delegates every InterceptorChain call unchanged to the wrapped chain. Extras put through the
 * wrapper are stored in the wrapped chain and can be read back from either.
 */
package app.interceptor.chain;

import java.io.Serializable;

/**
 * ChainWrapper<IN>作为InterceptorChain<IN>的包装, 代理所有方法.
 * @param <IN> 输入类型
 */
public final class ChainWrapper<IN> implements InterceptorChain<IN>, Serializable {

    /**
     * Set once in the constructor and never null-checked, so a null chain fails on the first
     * delegated call.
     */
    private InterceptorChain<IN> mChain;

    public ChainWrapper(final InterceptorChain<IN> chain) {
        mChain = chain;
    }

    @Override
    public <I> I resolve(Class<? extends Interceptor2<I, ?>> tClass) {
        return mChain.resolve(tClass);
    }

    @Override
    public Object proceed() throws Exception {
        return mChain.proceed();
    }

    @Override
    public <O> O resolveOutput(Class<? extends Interceptor2<?, O>> tClass) {
        return mChain.resolveOutput(tClass);
    }

    @Override
    public Object getExtra(String key) {
        return mChain.getExtra(key);
    }

    @Override
    public void putExtra(String key, Object value) {
        mChain.putExtra(key, value);
    }

    @Override
    public Object process(IN data) throws Exception {
        return mChain.process(data);
    }
}
