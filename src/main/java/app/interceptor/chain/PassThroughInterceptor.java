/*
 * Returns its input unchanged. Branch interceptors check for it as a branch's last entry.
 */
package app.interceptor.chain;

/**
 * 什么都不做，直接返回输入
 */
public class PassThroughInterceptor extends Interceptor2 {
    @Override
    public Object intercept(InterceptorChain chain, Object data) throws Throwable {
        return data;
    }
}
