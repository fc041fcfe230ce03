/*
 * Hands out one CachedStorage per storage name, each built around the Storage that a wrapped
 * PullContext creates. The wrappers are kept in a static map, so repeated requests for a name
 * return the same object. create first checks the map without locking, then checks again under a
 * lock, so the provider is asked at most once per name.
 */
package app.storage.cache;

import androidx.annotation.NonNull;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.MetaInfo;

import app.storage.api.PullContext;

import java.util.concurrent.ConcurrentHashMap;

public class StorageManager implements PullContext
{

    public PullContext provider;

    public StorageManager(PullContext provider)
    {
        this.provider = provider;
    }

    public static StorageManager instance;

    /**
     * Only the first call's provider is kept; later calls return that manager and ignore their
     * argument.
     */
    public static StorageManager getInstance(PullContext provider){
        if(instance == null){
            synchronized (MetaInfo.class){
                if(instance== null){
                    instance = new StorageManager(provider);
                }
            }
        }
        return instance;
    }

    /**
     * Static, so every StorageManager shares it, not just the singleton.
     */
    public static final ConcurrentHashMap<String, CachedStorage> storages = new ConcurrentHashMap<>();

    @Override
    public Storage create(@NonNull String name)
    {
        return create(name, false);
    }

    @Override
    public Storage create(@NonNull String name, boolean removeOldVersionFile)
    {

        CachedStorage existing = storages.get(name);
        if(existing != null){
            return existing;
        }

        synchronized (storages) {
            existing = storages.get(name);
            if(existing != null){
                return existing;
            }

            // The removeOldVersionFile flag reaches the provider only on the first create for a
            // name; later calls return the stored wrapper whatever flag they pass.
            Storage storage = provider.create(name, removeOldVersionFile);

            CachedStorage result = new CachedStorage(name, storage);
            storages.put(name, result);

            return result;
        }
    }
}
