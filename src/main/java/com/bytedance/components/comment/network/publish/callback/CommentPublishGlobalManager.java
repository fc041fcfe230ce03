/*
 * Holds the global publish listeners in one static map keyed by each listener's `getListenerKey`,
 * so at most one listener exists per key.
 */
package com.bytedance.components.comment.network.publish.callback;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashMap;

@Keep
public class CommentPublishGlobalManager {

    private static HashMap<String, AbsCommentPublishGlobalListener> hashMap
            = new HashMap<>();

    public static Collection<AbsCommentPublishGlobalListener> getListeners() {
        // Returns the map's live values view, so a later register or unregister shows up in it.
        return hashMap.values();
    }

    public static void registerListener(@NonNull AbsCommentPublishGlobalListener publishGlobalListener) {
        // A second listener with the same key replaces the first one.
        hashMap.put(publishGlobalListener.getListenerKey(), publishGlobalListener);
    }

    public static void unRegisterListener(@NonNull String key) {
        hashMap.remove(key);
    }
}
