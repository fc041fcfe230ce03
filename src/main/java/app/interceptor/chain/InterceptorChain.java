package app.interceptor.chain;

/**
 * interceptor 拦截器链
 * @param <IN> 输入数据的类型
 */
public interface InterceptorChain<IN> {
    /**
     * 处理数据的方法
     * @param data 需要处理的数据
     * @return 返回处理的结果。
     * @throws Exception 处理失败时抛出
     */
    Object process(IN data) throws Exception;

    /**
     * 取出一个值
     * @param key key
     * @return 具体的 value
     */
    Object getExtra(String key);

    /**
     * 压入一个值，之后可以取出
     * @param key key
     * @param value value
     */
    void putExtra(String key, Object value);

    /**
     * 继续执行方法
     * @return 返回这一层的结果
     * @throws Exception 执行失败时抛出
     */
    Object proceed() throws Exception;

    /**
     * 根据一个 interceptor 获取到 interface IN 的值
     * @param tClass 拦截器的 class
     * @param <I> IN的类型
     * @return 返回 IN 的值
     */
    <I> I resolve(Class<? extends Interceptor2<I, ?>> tClass);

    /**
     * 根据一个 interceptor 获取到 interface OUT 的值
     * @param tClass 拦截器的 class
     * @param <O> OUT 的类型
     * @return 返回 OUT 的值
     */
    <O> O resolveOutput(Class<? extends Interceptor2<?, O>> tClass);
}
