/*
 * Maps RecyclerView view types to dockers (IFeedDocker) and routes adapter work for a holder to
 * the docker for its viewType. That work is creating, binding, unbinding, impressions, visibility
 * and preloading. Dockers enter the sDockers cache either through registerDocker or lazily on
 * first lookup, when the subclass's findDocker supplies one. A view type with no docker gets a
 * SpaceViewHolder placeholder, and most routing methods skip such holders. A separate
 * name-to-viewType map is filled by named registration or lazily from getAllTypes. A one-count
 * latch lets threads wait until finishInit is called.
 */
package com.bytedance.android.feedayers.docker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.android.feedayers.R;

import feed.docker.base.BaseDocker;
import app.docker.item.ItemBinder;
import app.docker.item.ItemFactory;
import app.docker.item.ItemUpdater;
import app.docker.item.SpaceViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class DockerManager {
    private static final String TAG = "DockerManager";

    private static final String UNKNOWN = "UnknownDocker";
    /**
     * Shared value that turns sFeedComponentCreators into a set of creators, since a
     * ConcurrentHashMap cannot hold null values.
     */
    private final Object sObj = new Object();

    /**
     * Cache of docker plus display name, keyed by view type, for every docker that has been
     * registered or looked up.
     */
    private final ConcurrentHashMap<Integer, DockerEntry> sDockers = new ConcurrentHashMap<>();
    /**
     * Name-to-viewType map. It is filled by registerDocker(docker, name) or by initDockerViewType.
     */
    private final Map<String, Integer> sDockerViewType = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<ItemFactory,Object> sFeedComponentCreators = new ConcurrentHashMap<>();
    /**
     * One DockerCounter per view type. As shown, DockerCounter keeps no state.
     */
    private final ConcurrentHashMap<Integer, DockerCounter> sCountDockers = new ConcurrentHashMap<>();
    /**
     * A count of 1 means the first finishInit releases every waiter, and later calls change
     * nothing.
     */
    private final CountDownLatch mInitLOCK = new CountDownLatch(1);
    private DockerListener dockerListener = null;

    public abstract IFeedDocker findDocker(int viewType);

    public abstract String findDockerName(int viewType);

    public abstract List<Integer> getAllTypes();

    public void finishInit() {
        mInitLOCK.countDown();
    }

    public boolean waitInit(long timeout, TimeUnit unit) throws InterruptedException {
        // Returns false if the timeout passes before finishInit has been called.
        return mInitLOCK.await(timeout,unit);
    }

    public String getDockerSimpleNameByViewType(int viewType) {
        // Reads the cache only, so a type not yet looked up or registered returns UNKNOWN even
        // when findDocker could supply it.
        if (sDockers.get(viewType) != null) {
            return sDockers.get(viewType).name;
        }
        return UNKNOWN;
    }

    public IFeedDocker getDockerByViewType(int viewType) {
        IFeedDocker docker = null;
        DockerEntry entry = sDockers.get(viewType);
        if (entry == null) {
            docker = findDocker(viewType);
            if (docker != null) {
                String name = findDockerName(viewType);
                // keep only the part after the last '/'
                name = name.substring( name.lastIndexOf('/') + 1 );
                // A lazily found docker is cached with a counter but is not added to
                // sDockerViewType.
                sDockers.put(viewType, new DockerEntry(name, docker) );

                sCountDockers.put(viewType,new DockerCounter(name));
            }
        } else {
            docker = entry.docker;
        }
        return docker;
    }

    public void registerDocker(IFeedDocker iFeedDocker) {
        // The first registration for a view type wins. Later dockers with the same type are
        // ignored, and the listener is not called for them.
        if (sDockers.get(iFeedDocker.viewType()) == null) {
            // Unnamed registration stores UNKNOWN as the name and adds no counter or name mapping.
            sDockers.put(iFeedDocker.viewType(), new DockerEntry(UNKNOWN, iFeedDocker));
            if (dockerListener != null) dockerListener.onDockerRegistered( iFeedDocker.viewType() );
        }
    }

    public void registerDocker(IFeedDocker iFeedDocker, String name) {
        if (sDockers.get(iFeedDocker.viewType()) == null) {
            sDockers.put(iFeedDocker.viewType(), new DockerEntry(name, iFeedDocker));
            sCountDockers.put(iFeedDocker.viewType(), new DockerCounter(name));
            sDockerViewType.put(name, iFeedDocker.viewType());
            if (dockerListener != null) dockerListener.onDockerRegistered( iFeedDocker.viewType() );
        }
    }

    public String getDockerNameByViewType(int viewType) {
        // Prefers the subclass's untrimmed name and falls back to the cached name only when
        // findDockerName returns null.
        String name = findDockerName(viewType);
        if (name != null) {
            return name;
        } else if (sDockers.get(viewType) != null) {
            return sDockers.get(viewType).name;
        }
        return UNKNOWN;
    }

    public IFeedDocker getDocker( View view  ){
        ViewHolder holder = getViewHolder(view);
        if (holder != null) {
            return getDockerByViewType(holder.viewType);
        }
        return null;
    }

    public ViewHolder getViewHolder(View view ){
        if (view == null) {
            return null;
        }
        // The tag is set by createViewHolder when a docker builds the holder.
        Object holderTag = view.getTag(R.id.tag_view_holder);
        if (holderTag instanceof ViewHolder) {
            return (ViewHolder)holderTag;
        }
        return null;
    }

    public void registerFeedComponentCreator(ItemFactory creator) {
        // Keyed by creator, so registering the same creator twice keeps one entry.
        sFeedComponentCreators.put(creator, sObj);
    }

    public List<BaseDocker> createFeedComponents(IDockerContext context) {
        return createFeedComponents(context, BaseDocker.class);
    }

    public <T extends BaseDocker> List createFeedComponents(IDockerContext context, Class<T> containerClass) {
        List result = new ArrayList();
        // Each call builds new components, in ConcurrentHashMap key order rather than registration
        // order.
        for (Iterator iterator = sFeedComponentCreators.keySet().iterator(); iterator.hasNext(); ) {
            ItemFactory entry = (ItemFactory) iterator.next();
            result.add(entry.create(context));
        }
        return result;
    }

    @NonNull
    public List<Integer> getAllDockerViewTypes() {
        List<Integer> ret = getAllTypes();
        // Callers never receive null; a null from getAllTypes becomes an empty list.
        if (ret == null) {
            ret = new ArrayList<>();
        }
        return ret;
    }

    public void setDockerListener(DockerListener dockerListener) {
        this.dockerListener = dockerListener;
    }

    public void onVisibilityChanged(@NonNull IDockerContext context, @NonNull ViewHolder holder,
                                    IDockerItem data, boolean visible) {
        IFeedDocker docker = getDockerByViewType(holder.viewType);
        // Visibility reaches only dockers that implement ItemUpdater, and placeholder holders are
        // skipped.
        if (docker != null && docker instanceof ItemUpdater) {
            if (!(holder instanceof SpaceViewHolder)) {
                ((ItemUpdater)docker).update(context, holder, data, visible);
            }
        }
    }
    public void asyncPreBindView(@NonNull IDockerContext context, @NonNull ViewHolder holder,
                                 IDockerItem data, int position) {
        IFeedDocker docker = getDockerByViewType(holder.viewType);
        // The instanceof test also rejects a null docker. Data is stored only when the holder has
        // none yet, so an earlier binding is not replaced.
        if (docker instanceof ItemBinder) {
            if (data != null && holder.data == null) {
                holder.data = data;
            }
            ((ItemBinder)docker).bind( context, holder, data, position );
        }
    }

    public void bindView(@NonNull IDockerContext context, @NonNull ViewHolder holder,
                         IDockerItem data, int position,
                         @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise the docker gets the payloads for a
        // partial update.
        if (payloads.isEmpty()) {
            bindView( context, holder, data, position);
        } else {
            IFeedDocker docker = getDockerByViewType(holder.viewType);
            if (docker != null) {
                if (!(holder instanceof SpaceViewHolder)) {
                    // Null data leaves the holder's previous data in place.
                    if (data != null) {
                        holder.data = data;
                    }
                    docker.onBindViewHolder( context, holder, data, position, payloads);
                }
            }
        }
    }

    public void bindView(@NonNull IDockerContext context, @NonNull ViewHolder holder,
                         IDockerItem data, int position) {
        IFeedDocker docker = getDockerByViewType(holder.viewType);
        if (docker != null) {
            if (!(holder instanceof SpaceViewHolder)) {
                if (data != null) {
                    holder.data = data;
                }
                docker.onBindViewHolder( context, holder, data, position);
            }
        }
    }

    public void onImpression(@NonNull IDockerContext context, @NonNull ViewHolder holder,
                             IDockerItem data, int position,
                             boolean visible) {
        IFeedDocker docker = getDockerByViewType(holder.viewType);
        if (docker != null) {
            if (!(holder instanceof SpaceViewHolder)) {
                docker.onImpression( context, holder, data, position, visible);
            }
        }
    }

    public void unbindView(@NonNull IDockerContext context, ViewHolder holder) {
        IFeedDocker docker = getDockerByViewType(holder.viewType);
        if (docker != null) {
            if (!(holder instanceof SpaceViewHolder)) {
                docker.onUnbindViewHolder( context, holder);
            }
        }
    }

    public void preloadContent(@NonNull IDockerContext context, @NonNull ViewHolder holder, IDockerItem data) {
        IFeedDocker docker = getDockerByViewType(holder.viewType);
        if (docker != null) {
            if (!(holder instanceof SpaceViewHolder)) {
                docker.preloadContent( context, holder, data );
            }
        }
    }

    public ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        IFeedDocker docker = getDockerByViewType(viewType);
        // A docker may return null. That case and a missing docker both fall through to the
        // placeholder.
        ViewHolder viewHolder = docker != null ? docker.onCreateViewHolder( layoutInflater, parent) : null;
        if (viewHolder != null) {
            // Tagging lets getViewHolder and getDocker find the holder from its item view. The
            // placeholder branch does not set this tag.
            viewHolder.itemView.setTag(R.id.tag_view_holder, viewHolder);
        } else {
            viewHolder = new SpaceViewHolder<>(parent.getContext(), viewType);
        }
        return viewHolder;
    }

    public interface DockerListener {
        void onDockerRegistered(int viewType);
    }

    public static class DockerEntry {
        public String name;
        public IFeedDocker docker;

        public DockerEntry(String name, IFeedDocker docker) {
            this.name = name;
            this.docker = docker;
        }
    }

    public int getViewTypeCount() {
        // A fixed count from IDockerItem, independent of how many dockers are registered.
        return IDockerItem.TOTAL_COUNT;
    }

    public int getViewTypeByDockerName(String name) {
        // Returns 0, which equals IDockerItem.VIEW_TYPE_UNKNOWN, when the name is absent or the
        // map is still empty.
        return this.initDockerViewType() && sDockerViewType.containsKey(name) ? (Integer) this.sDockerViewType.get(name) : 0;
    }

    public boolean initDockerViewType() {
        boolean bool = false;
        try {
            // Fills the map only when it is empty. After a single named registration, getAllTypes
            // is never consulted. An exception, such as a null list or a null name that
            // ConcurrentHashMap rejects, returns false. Entries added before the exception stay,
            // so the next call sees a non-empty map and skips filling.
            if (this.sDockerViewType.size() == 0) {
                Iterator iterator = this.getAllTypes().iterator();

                while(iterator.hasNext()) {
                    int viewType = (Integer)iterator.next();
                    this.sDockerViewType.put(this.findDockerName(viewType), viewType);
                }
            }
        } catch (Exception e) {
            return false;
        }

        if (this.sDockerViewType.size() != 0) {
            bool = true;
        }
        return bool;
    }

    /**
     * Built for each named or lazily found docker; holds no fields as shown.
     */
    public static class DockerCounter {

        public DockerCounter(String name) {
        }
    }
}
