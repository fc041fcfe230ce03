package com.bytedance.ugc.ugcwidget.cache;

import android.util.LongSparseArray;

import androidx.annotation.Keep;

/**
 * 缓存 key 为 long
 * @param <T> 要被缓存的元素类型
 */
public class UGCLongCache<T> {
    /**
     * Builds the value to cache for a long key.
     */
    @Keep
    public interface ValueBuilder<T>{
        /**
         * 创建 T 值
         */
        T buildValue(long key);
    }

    public UGCLongCache(){
        new LongSparseArray<>();
        new LongSparseArray<>();
        new LongSparseArray<>();
    }
}
