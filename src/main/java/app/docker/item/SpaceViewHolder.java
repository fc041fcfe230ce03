/*
 * Holder backed by a newly created Space view with the given view type; DelegatingViewPool
 * discards these instead of pooling them.
 */
package app.docker.item;

import android.content.Context;
import android.widget.Space;

import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.android.feedayers.docker.ViewHolder;

/**
 * 以Space占位的ViewHolder。
 */
public class SpaceViewHolder<T extends IDockerItem> extends ViewHolder<T> {
    public SpaceViewHolder(Context context, int type) {
        super(new Space(context), type);
    }
}
