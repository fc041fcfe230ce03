// Stand-in for the vendor data-binding library's observable field: holds one value that views bind to.
package com.bytedance.common.databinding;

public class ObservableField<T> {
    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
