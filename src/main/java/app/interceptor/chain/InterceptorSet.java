/*
 * Empty marker interface, with an empty default implementation nested inside.
 */
package app.interceptor.chain;

public interface InterceptorSet {
    class DefaultInterceptorSet implements InterceptorSet {

    }
}
