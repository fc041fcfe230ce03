/*
 * Callback that receives two values of the same type T at once.
 */
package app.cell.handler;

/**
 * 接口回调
 */
public interface PairConsumer<T> {
    void accept(T first, T second);
}
