package com.ss.android.lorvetra.api.js;

public abstract class BaseJsEvaluator implements JsEvaluatorInterface {
    /**
     * 执行Js代码
     *
     * @param script script
     */
    @Override
    public void evaluate(String script) {
        // Runs the script with no callback.
        evaluate(script, null);
    }


    /**
     * 执行js方法
     *
     * @param script       js用户代码
     * @param callback     执行结果
     * @param functionName 方法名称
     * @param params       参数
     */
    @Override
    public void callFunction(String script, JsCallback callback, String functionName, Object... params) {
        // Only the script and callback are passed on; functionName and params are not used here.
        evaluate(script, callback);
    }

    /**
     * 执行js方法
     *
     * @param callback     执行结果
     * @param functionName 方法名称
     * @param params       参数
     */
    @Override
    public void callFunction(JsCallback callback, String functionName, Object... params) {

    }

    /**
     * Empty by default; subclasses that hold a runtime override these.
     */
    @Override
    public void createRuntime() {

    }

    @Override
    public void destroy() {

    }
}
