/*
 * Binds item C into holder VH at an adapter position, using a docker context that must be
 * non-null, as must the holder.
 */
package app.docker.item;

import com.bytedance.android.feedayers.docker.IDockerContext;
import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.android.feedayers.docker.ViewHolder;

import org.jetbrains.annotations.NotNull;

public interface ItemBinder<VH extends ViewHolder<C>, T extends IDockerContext, C extends IDockerItem> {
    /**
     * 绑定数据
     */
    void bind(@NotNull T dockerContext, @NotNull VH holder, C item, int position);
}
