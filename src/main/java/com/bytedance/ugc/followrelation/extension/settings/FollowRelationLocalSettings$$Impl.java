/*
 * Implements the local unfollow-user setting on top of a Storage passed in by the settings
 * framework, reading and writing one string key. When the storage is null, the getter returns an
 * empty string and the setter does nothing.
 */
package com.bytedance.ugc.followrelation.extension.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class FollowRelationLocalSettings$$Impl implements FollowRelationLocalSettings {
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mCachedSettings;
    private final InstanceCreator mInstanceCreator;
    private Storage mStorage;

    public FollowRelationLocalSettings$$Impl(Storage storage) {
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        this.mCachedSettings = concurrentHashMap;
        this.mInstanceCreator = new InstanceCreator() {
            @Override 
            public <T> T create(Class<T> cls) {
                return null;
            }
        };
        this.mStorage = storage;
    }

    @Override 
    public String getLocalUnfollowUserId() {
        Storage storage = this.mStorage;
        // A missing key also yields an empty string instead of calling getString, so the getter
        // returns a non-null value whenever the storage is null or the key is absent.
        return (storage == null || !storage.contains("local_unfollow_user_id")) ? "" : this.mStorage.getString("local_unfollow_user_id");
    }

    @Override 
    public void setLocalUnfollowUserId(String localUnfollowUserId) {
        Storage storage = this.mStorage;
        if (storage != null) {
            storage.putString("local_unfollow_user_id", localUnfollowUserId);
            // Each put is followed by its own apply call rather than being left for a later one.
            this.mStorage.apply();
        }
    }
}
