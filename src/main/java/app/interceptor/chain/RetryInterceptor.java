/*
 * Runs produce and passes its output down the chain. After any failure it repeats the whole
 * produce-and-process step while shouldRetry accepts the latest error and retryEnabled is true.
 * The last error is rethrown once retrying stops.
 */
package app.interceptor.chain;

/**
 * 重试机制的拦截器，失败后在 shouldRetry 允许时重新执行 produce。
 * @param <IN> 输入类型
 * @param <OUT> 输出类型
 */
public abstract class RetryInterceptor<IN, OUT> extends Interceptor2<IN, OUT> {
    /**
     * 是否继续尝试，为 false 时不再重试
     */
    public boolean retryEnabled = true;
    /**
     * produce 会多次调用，所以输入要保留一个
     */
    public IN input2;

    @Override
    public void setup(Object... args) {
        if (args != null && args.length > 0) {
            // The first setup argument must be a Boolean. Any other type throws
            // ClassCastException, and null throws NullPointerException on unboxing.
            retryEnabled = (Boolean) args[0];
        }
    }

    @Override
    public final Object intercept(InterceptorChain<OUT> chain, IN input) throws Throwable {
        input2 = input;
        try {
            return chain.process(produce());
        } catch (ResultHolder.ResultException t) {
            return retry(chain, t.getCause());
        } catch (Throwable t) {
            return retry(chain, t);
        }
    }

    public final Object retry(InterceptorChain chain, Throwable t) throws Throwable {
        Throwable currentThrowable = t;
        // There is no attempt limit here; only shouldRetry or retryEnabled ends the loop. Each
        // attempt calls produce again, so it works from the stored input2.
        while (shouldRetry(currentThrowable) && retryEnabled) {
            try {
                return chain.process(produce());
            } catch (ResultHolder.ResultException exception) {
                currentThrowable = exception.getCause();
            } catch (Throwable t2) {
                currentThrowable = t2;
            }
        }

        throw currentThrowable;
    }

    public abstract boolean shouldRetry(Throwable t);

    /**
     * 业务代码主要入口
     */
    public abstract OUT produce();


}
