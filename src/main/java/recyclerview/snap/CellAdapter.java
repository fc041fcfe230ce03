/*
 * Turns a list of page nodes into RecyclerView items and gives each a view type, stored in the
 * node's depth field. The constructor drops and reports any node whose tag has no registered
 * manager in the host. Nodes whose manager handles events share one view type per tag name, while
 * every other node gets a type of its own. cellsByType keeps one template node per type for
 * onCreateViewHolder, which inflates it through the host. onBindViewHolder binds nodes to holders.
 * The attach and detach callbacks add and remove the holder as a lifecycle observer whenever it
 * carries visibility listeners.
 */
package recyclerview.snap;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.uimanager.BaseViewManager;
import com.ss.android.lorvetra.views.recyclerview.LorveTraBaseViewHolder;
import com.ss.android.lorvetra.views.recyclerview.LorveTraEmptyViewHolder;
import com.ss.android.lorvetra.views.recyclerview.LorveTraNormalViewHolder;

import app.detail.util.LorveTraUtils;
import app.lorvetra.page.PageContext;
import app.lorvetra.page.PageInflater;
import app.lorvetra.page.ViewNode;
import ui.layout.VisibilityListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CellAdapter extends RecyclerView.Adapter {

    /**
     * After construction this holds only nodes with a registered manager, in input order, so a
     * list index is the adapter position.
     */
    public final List<ViewNode> items = new ArrayList<>();
    /**
     * Maps a view type to the first node given that type; that node is the template for every
     * holder of the type.
     */
    public final SparseArray<ViewNode> cellsByType = new SparseArray<>();
    public final Map<String, Integer> tagTypeIds = new HashMap<>();
    /**
     * Tag name to shared view type, used only for nodes whose manager can handle events.
     */
    public final Map<String, Integer> nameTypeIds = new HashMap<>();
    /**
     * Taken from the page context's tag and sent with each async inflate request by
     * SkewRecyclerView.
     */
    public Object data;
    /**
     * Holds the last type handed out; it is incremented before use, so the constructor's types
     * start at 1.
     */
    public int nextViewType = 0;

    public PageInflater host;
    public BaseViewManager viewManager;

    public CellAdapter(@NonNull final PageInflater host, @NonNull List<ViewNode> cells,
                @NonNull final BaseViewManager viewManager, @NonNull PageContext pageContext) {
        this.host = host;
        this.viewManager = viewManager;
        data = pageContext.tag;
        // 将所有模块进行分类
        items.addAll(cells);
        // An explicit iterator lets nodes with an unregistered tag be removed during the same
        // pass.
        for (Iterator<ViewNode> iterator = items.iterator(); iterator.hasNext(); ) {
            ViewNode cell = iterator.next();
            final String type = cell.tagName;
            // Fails fast with a NullPointerException if a node has no props.
            Objects.requireNonNull(cell.props);
            final BaseViewManager manager = (BaseViewManager) this.host.managers.get(type);
            if (manager == null) {
                LorveTraUtils.reportError("未注册的View标签：" + type);
                iterator.remove();
                continue;
            }
            // Example: three event-handling "button" nodes followed by a "text" node give the
            // types 1, 1, 1, 2, and cellsByType keeps the first button as template 1.
            if (manager.canHandleEvents()) {
                if (nameTypeIds.containsKey(type)) {
                    cell.depth = nameTypeIds.get(type);
                } else {
                    nextViewType++;
                    nameTypeIds.put(type, nextViewType);
                    cellsByType.put(nextViewType, cell);
                    cell.depth = nextViewType;
                }
            } else {
                String key = null;
                if (!TextUtils.isEmpty(key)) {
                    if (tagTypeIds.containsKey(key)) {
                        cell.depth = tagTypeIds.get(key);
                    } else {
                        nextViewType++;
                        tagTypeIds.put(key, nextViewType);
                        cellsByType.put(nextViewType, cell);
                        cell.depth = nextViewType;
                    }
                } else {
                    // This node gets a type of its own and is flagged visible, so onBindViewHolder
                    // binds it to a given holder only once.
                    nextViewType++;
                    cellsByType.put(nextViewType, cell);
                    cell.depth = nextViewType;
                    cell.visible = true;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The constructor stored the assigned view type in depth, not a tree depth.
        return items.get(position).depth;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        LorveTraBaseViewHolder cellViewHolder = (LorveTraBaseViewHolder) holder;
        PageInflater host = this.host;
        ViewNode cell = items.get(index);
        // 独占类型的 cell 只绑定一次
        if (!cell.visible || !cellViewHolder.visible) {
            cellViewHolder.bindCell(host, cell);
            // Cleared first so a recycled holder drops the listener from its previous item when
            // the new view has no listener tag.
            cellViewHolder.cellView = null;
            Object tag = cellViewHolder.itemView.getTag(R.id.visibility_listener);
            if (tag instanceof VisibilityListener) {
                cellViewHolder.cellView = (VisibilityListener) tag;
            }
            cellViewHolder.visible = true;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All holders of one type are inflated from the same template node; the node for each
        // position comes later through bindCell.
        ViewNode node = cellsByType.get(viewType);
        View view = host.inflateNode(parent, viewManager, node, false, false);
        if (view != null) {
            return new LorveTraNormalViewHolder(view, viewManager);
        } else {
            Space placeHolder = new Space(parent.getContext());
            return new LorveTraEmptyViewHolder(placeHolder, null);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return super.onFailedToRecycleView(((LorveTraBaseViewHolder) holder));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        LorveTraBaseViewHolder cellViewHolder = (LorveTraBaseViewHolder) holder;
        // Child views are gathered only on the holder's first attach and then reused.
        if (!cellViewHolder.initialized) {
            cellViewHolder.collectCellViews(cellViewHolder.itemView);
            cellViewHolder.initialized = true;
        }
        List<VisibilityListener> listeners = cellViewHolder.cellViews;
        // && binds before ||, so the holder is observed when its list is non-empty or it has a
        // single cellView.
        if (listeners != null && !listeners.isEmpty() || cellViewHolder.cellView != null) {
            Context context = cellViewHolder.itemView.getContext();
            // Only a context that is a LifecycleOwner gets the observer; otherwise nothing is
            // registered.
            if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().addObserver(cellViewHolder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        LorveTraBaseViewHolder cellViewHolder = (LorveTraBaseViewHolder) holder;
        List<VisibilityListener> listeners = cellViewHolder.cellViews;
        if (listeners != null && !listeners.isEmpty() || cellViewHolder.cellView != null) {
            Context context = cellViewHolder.itemView.getContext();
            if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().removeObserver(cellViewHolder);
            }
            // Runs on every detach of a holder with listeners, whether or not the context is a
            // LifecycleOwner.
            cellViewHolder.onCellInvisible();
        }
    }
}
