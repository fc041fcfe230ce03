/*
 * Updates holder VH from item T in a non-null context, with a forceUpdate flag passed on to
 * implementations.
 */
package app.docker.item;

import androidx.annotation.NonNull;

import com.bytedance.android.feedayers.docker.IDockerContext;
import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.android.feedayers.docker.ViewHolder;

public interface ItemUpdater<VH extends ViewHolder<T>, T extends IDockerItem, C extends IDockerContext> {
    void update(@NonNull C context, @NonNull VH holder, T item, boolean forceUpdate);
}
