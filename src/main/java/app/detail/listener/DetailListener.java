/*
 * Callbacks for detail events: a media change, given the current and resolved media, and an action
 * on the item at an index. Both receive a FeedActionListener.
 */
package app.detail.listener;

import com.ss.android.ugc.detail.detail.model.Media;

import app.ugc.listener.FeedActionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DetailListener {
    void onMediaChanged(@Nullable Media instance, @Nullable Media resolvedInstance, @NotNull FeedActionListener listener);
    void onItemAction(int index, @NotNull FeedActionListener listener);
}
