/*
 * Abstract base of the interceptors here. intercept receives the chain and the input and returns a
 * result. setup takes optional configuration arguments and does nothing unless overridden.
 */
package app.interceptor.chain;

import java.util.concurrent.atomic.AtomicLong;

import app.interceptor.chain.executor.ChainExecutor;

/**
 * 拦截器
 *
 * @param <IN>  拦截器本次的数据输入
 * @param <OUT> 拦截器处理后的数据输出
 */
public abstract class Interceptor2<IN, OUT> {
    public static AtomicLong idGenerator = new AtomicLong();
    /**
     * 拦截器执行器
     */
    public ChainExecutor executor;
    /**
     * 拦截器的入参
     */
    public IN input;
    /**
     * 拦截器的出参
     */
    public OUT output;
    /**
     * 责任链
     */
    public InterceptorChain chain;
    /**
     * 次级拦截器
     */
    public Interceptor2 nextInterceptor;
    public long createdAt;

    /**
     * Declared to throw Throwable, which is why the branch and retry interceptors catch Throwable
     * rather than only Exception.
     */
    public abstract Object intercept(InterceptorChain<OUT> chain, IN data) throws Throwable;

    /**
     * 装饰拦截器时自定义参数
     */
    public void setup(Object... args) {
    }
}
