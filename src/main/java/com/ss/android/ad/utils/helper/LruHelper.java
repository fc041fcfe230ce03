/*
 * Keeps a process-wide set of named disk LRU caches and offers presence checks, file paths, reads
 * and writes by cache name and key. The singleton holds the application context and a map from
 * cache name to an open DiskCache. getCache opens a cache lazily on first use and remembers it,
 * and every public method goes through it except clearCache and closeCache, which act only on
 * caches already in the map. Each cache lives in a subdirectory named after it, is opened with the
 * app version code and one value per key, and is capped at 16 MiB. Writes happen only when the key
 * is absent, so existing entries are not overwritten.
 */
package com.ss.android.ad.utils.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import shared.news.base.cache.disk.lru.DiskCache;
import shared.util.text.builder.StringBuilderHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LruHelper {

    private Context mContext;

    private Map<String, DiskCache> mCaches;

    /**
     * Volatile so the double-checked locking in getIns never hands out a partly built instance.
     */
    private static volatile LruHelper mIns;

    private LruHelper(Context context){
        this.mContext = context;
        this.mCaches = new ConcurrentHashMap<>();
    }

    /**
     * The context matters only on the first call; keeping its application context stops the
     * singleton from holding a shorter-lived context such as an activity.
     */
    public static LruHelper getIns(Context context){
        if(mIns == null)
            synchronized(LruHelper.class){
                if(mIns == null)
                    mIns = new LruHelper(context.getApplicationContext());
            }
        return mIns;
    }

    /**
     * Falls back to 1 when the package lookup fails; the value is passed to DiskCache.open as the
     * cache's app version.
     */
    private int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Uses the external cache directory when external storage is mounted or not removable and that
     * directory is non-null; otherwise it uses the internal cache directory. The cache name is
     * appended after a path separator.
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        File externalCacheDir = context.getExternalCacheDir();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (externalCacheDir == null) {
                cachePath = context.getCacheDir().getPath();
            } else {
                cachePath = externalCacheDir.getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(StringBuilderHelper.buildTwoStrings(StringBuilderHelper.createBuilderWithString(cachePath), File.separator, uniqueName));
    }

    /**
     * The mkdirs result is not checked. An IOException from DiskCache.open yields null, which
     * callers treat as an unavailable cache. The size limit is 16 * 1024 * 1024 = 16,777,216
     * bytes, and 1 is the number of values per key.
     */
    private DiskCache open(Context context, String cacheName){
        try {
            File dir = getDiskCacheDir(context, cacheName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return DiskCache.open(dir, getAppVersion(context), 1, 16 * 1024 * 1024);
        }catch (IOException e){
            return null;
        }
    }

    /**
     * Synchronized so two threads asking for the same new name do not both open it. A failed open
     * is not stored, so a later call tries again.
     */
    private synchronized DiskCache getCache(String cacheName){
        DiskCache cache = mCaches.get(cacheName);
        if(null == cache){
            cache = open(mContext, cacheName);
            if(null == cache){
                return null;
            }
            mCaches.put(cacheName, cache);
        }
        return cache;
    }

    /**
     * A name never opened in this process is left alone, so nothing is deleted for it.
     */
    public void clearCache(String cacheName){
        if(TextUtils.isEmpty(cacheName))
            return;
        DiskCache cache = mCaches.get(cacheName);
        if(null != cache){
            try{
                cache.close();
                DiskCache.delete(cache.directory);
                mCaches.remove(cacheName);
            }catch (IOException e){
                e.printStackTrace();
            }
        }

    }

    public void closeCache(String cacheName){
        if(TextUtils.isEmpty(cacheName))
            return;
        DiskCache cache = mCaches.get(cacheName);
        if(null != cache){
            try{
                cache.close();
                mCaches.remove(cacheName);
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    public boolean containsKey(String cacheName,String cacheKey){
        if(TextUtils.isEmpty(cacheName) || TextUtils.isEmpty(cacheKey))
            return false;
        DiskCache cache = getCache(cacheName);
        if(null == cache)
            return false;

        DiskCache.Snapshot snapshot;
        try {
            snapshot = cache.get(cacheKey);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // The snapshot serves only as a presence test and is closed at once to release it.
        boolean value = snapshot != null;
        if(snapshot != null)
            snapshot.close();
        return value;
    }

    /**
     * Under the cache's own lock, it initialises the cache and the entry for the key, then looks
     * the entry up directly. It returns the path of the first clean value file, checking that the
     * file exists only when exists is true. It returns null when the entry is missing or
     * unreadable.
     */
    public String getCacheFilePath(String cacheName,String cacheKey,boolean exists){
        if(TextUtils.isEmpty(cacheName) || TextUtils.isEmpty(cacheKey))
            return null;
        DiskCache cache = getCache(cacheName);
        if(null == cache)
            return null;

        synchronized (cache){
            long start = System.nanoTime();
            cache.ensureInitialized();
            cache.ensureEntry(cacheKey);
            DiskCache.Entry entry = cache.lruEntries.get(cacheKey);
            if(entry != null && entry.readable){
                for(int i = 0 ; i < cache.valueCount ; i++){
                    File file = entry.getCleanFile(i);
                    if(!exists || file.exists())
                        return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    public InputStream readCache(String cacheName, String cacheKey) throws IOException {
        if (TextUtils.isEmpty(cacheName) || TextUtils.isEmpty(cacheKey))
            return null;
        DiskCache cache = getCache(cacheName);
        if (null == cache)
            return null;
        DiskCache.Snapshot snapshot = cache.get(cacheKey);
        if (null != snapshot) {
            // The snapshot is not closed here, so the caller owns the returned stream and must
            // close it.
            return snapshot.streams[0];
        }
        return null;
    }

    /**
     * Copies the stream one byte per read into value 0 of a new entry. On an IOException during
     * the copy the edit is aborted and the exception rethrown; otherwise it commits and flushes
     * the journal. The input stream is left open for the caller.
     */
    public void writeToCache(String cacheName, String cacheKey, InputStream inputStream) throws IOException {
        if (TextUtils.isEmpty(cacheName) || TextUtils.isEmpty(cacheKey) || inputStream == null)
            return;
        DiskCache cache = getCache(cacheName);
        if (null == cache)
            return;
        DiskCache.Snapshot snapshot = null;
        OutputStream outputStream = null;
        try {
            snapshot = cache.get(cacheKey);
            // An existing entry is kept as is; its snapshot is closed in the finally block.
            if (snapshot == null) {
                DiskCache.Editor editor = cache.edit(cacheKey);
                try {
                    outputStream = editor.newOutputStream(0);
                    int i;
                    while ((i = inputStream.read()) != -1) {
                        outputStream.write(i);
                    }
                } catch (IOException e) {
                    editor.abort();
                    throw e;
                }
                editor.commit();
                cache.flush();
            }
        }  finally {
            if (outputStream != null) {
                outputStream.close();
            }
            if (snapshot != null) {
                snapshot.close();
            }
        }
    }

    /**
     * Same flow as the stream overload, but writes the whole array in a single write call.
     */
    public void writeToCache(String cacheName, String cacheKey, byte[] bytes) throws IOException {
        if (TextUtils.isEmpty(cacheName) || TextUtils.isEmpty(cacheKey) || bytes == null) {
            return;
        }
        DiskCache cache = getCache(cacheName);
        if (cache == null) {
            return;
        }
        DiskCache.Snapshot snapshot = null;
        OutputStream out = null;
        try {
            snapshot = cache.get(cacheKey);
            if (snapshot == null) {
                DiskCache.Editor editor = cache.edit(cacheKey);
                try {
                    out = editor.newOutputStream(0);
                    out.write(bytes);
                } catch (IOException e) {
                    editor.abort();
                    throw e;
                }
                editor.commit();
                cache.flush();
            }

        } finally {
            if (out != null) {
                out.close();
            }
            if (snapshot != null) {
                snapshot.close();
            }
        }
    }
}
