package com.ss.android.image;

import com.bytedance.android.standard.tools.logging.Logger;
import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.CacheEventListener;

/** Disk cache listener of FrescoUtils' main and small image caches: logs failed reads and writes. */
public class TTCacheEventListener implements CacheEventListener {
    private static final TTCacheEventListener INSTANCE = new TTCacheEventListener();

    public static TTCacheEventListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onHit(CacheEvent cacheEvent) {
    }

    @Override
    public void onMiss(CacheEvent cacheEvent) {
    }

    @Override
    public void onWriteAttempt(CacheEvent cacheEvent) {
    }

    @Override
    public void onWriteSuccess(CacheEvent cacheEvent) {
    }

    @Override
    public void onReadException(CacheEvent cacheEvent) {
        Logger.w("TTCacheEventListener", "read failed: " + cacheEvent.getException());
    }

    @Override
    public void onWriteException(CacheEvent cacheEvent) {
        Logger.w("TTCacheEventListener", "write failed: " + cacheEvent.getException());
    }

    @Override
    public void onEviction(CacheEvent cacheEvent) {
    }

    @Override
    public void onCleared() {
    }
}
