/*
 * A two-generation cache. Values are built on demand, remembered through weak references, and kept
 * strongly reachable by whichever of two maps is current. When the current map reaches maxSize,
 * the other map is cleared and becomes current. A value therefore stays strongly held by the cache
 * for at most two generations unless it is read again.
 */
package com.bytedance.ugc.ugcwidget.cache;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 该工具类提供了缓存功能，功能和 Android 系统提供的 LruCache 相似，但是没有实现 LRU 算法，而是用了交替双缓存的方式
 * 1.没有使用 LinkedHashMap
 * 2.没有使用互斥锁，使用 ConcurrentHashMap 存储
 *
 * @param <K> 缓存 key 的类型
 * @param <V> 缓存值的类型
 */
public class UGCCache<K,V> {
    @Keep
    public interface ValueBuilder<K,V>{
        /**
         * 动态创建 V 的实例
         */
        V buildValue(K key);
    }

    /**
     * 保存已创建的值的弱引用
     */
    public final ConcurrentHashMap<K,WeakReference<V>> weakReferences =
            new ConcurrentHashMap<>();
    public final ConcurrentHashMap<K,V> primaryCache =
            new ConcurrentHashMap<>();
    public final ConcurrentHashMap<K,V> secondaryCache =
            new ConcurrentHashMap<>();
    /**
     * false means secondaryCache is current.
     */
    public boolean swapped = false;
    public int maxSize = 100;

    /**
     * 获取缓存数据：先从弱引用中取值，取不到时使用 builder 创建对象并保存其弱引用；
     * 取到的值会放入当前使用的缓存，当前缓存满时清空另一个缓存并切换
     */
    public V get(K key, @Nullable ValueBuilder<K,V> builder){
        //缓存值的弱引用对象
        WeakReference<V> weakReference;
        //缓存值的引用对象
        V result = (weakReference = weakReferences.get(key)) != null ? weakReference.get() : null;

        // 缓存穿透，创建对象
        boolean isNewBuilt = false;
        // Builds when the weak reference is absent or its value has been collected.
        if (result == null && builder != null){
            if ((result = builder.buildValue(key)) != null){
                weakReference = new WeakReference<>(result);
                isNewBuilt = true;
            }
        }

        //无值的情况
        if (result == null){
            return null;
        }

        // 把缓存数据和弱引用加进缓存
        //当前使用的缓存
        ConcurrentHashMap<K,V> current;
        //另一个缓存
        ConcurrentHashMap<K,V> another;
        if (this.swapped){
            current = this.primaryCache;
            another = this.secondaryCache;
        }else{
            current = this.secondaryCache;
            another = this.primaryCache;
        }
        // A hit on a key held only in the older map copies it into the current one, which keeps
        // frequently read values alive.
        if (!current.containsKey(key)){
            current.put(key,result);
        }

        if (isNewBuilt){
            this.weakReferences.put(key,weakReference);
        }

        // With maxSize 100, the 100th key put into secondaryCache clears primaryCache and makes it
        // current.
        if (current.size() >= this.maxSize){
            another.clear();
            this.swapped = !this.swapped;
        }
        return result;
    }
}
