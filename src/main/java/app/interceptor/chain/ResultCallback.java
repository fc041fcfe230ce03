package app.interceptor.chain;

/**
 * 当拦截器获取结果时使用
 */
public interface ResultCallback {
    /**
     * 拦截器调用该方法返回需要的值
     * @param data 返回的值
     */
    void onResult(Object data);
}
