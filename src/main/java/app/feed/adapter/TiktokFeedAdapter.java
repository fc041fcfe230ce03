/*
 * Backs a RecyclerView video feed in which each entry in items wraps either a CellRef or an
 * IMediaEntity. getItemViewType maps each entry to a view type, which onCreateViewHolder turns
 * into a holder class and onBindViewHolder fills. updateItems takes a fresh list, sets aside the
 * type-69 cells, moves pinned and remembered top cards to the front, shifts pinned cards off odd
 * slots, and writes the result to allItems with the type-69 cells put back. The position lookups
 * read items, while hasMoreFrom reads allItems; the attach and detach callbacks keep
 * detachedThumbs in step with cached thumbnails of off-screen cards.
 */
package app.feed.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.smallvideo.api.ISmallVideoFeedService;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.feed.HuoshanEventParams;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.article.base.feature.feedcontainer.FeedListContext;
import com.ss.android.ugc.detail.detail.model.UGCVideoCell;
import com.ss.android.videoupload.entity.IMediaEntity;

import app.detail.model.LayoutConfig;
import app.smallvideo.feed.adapter.CategoryMarker;
import app.category.listener.TiktokFeedListener;
import app.shortvideo.category.ShortVideoCellUtils;
import app.feed.tiktok.holder.BaseVideoViewHolder;
import app.feed.tiktok.holder.UgcVideoViewHolder;
import app.feed.tiktok.holder.TikTokActivityViewHolder;
import app.feed.tiktok.holder.InterlocutionViewHolder;
import app.feed.tiktok.holder.BannerViewHolder;
import app.feed.tiktok.holder.ActivityViewHolder;
import app.feed.tiktok.holder.UploadSingleViewHolder;
import app.feed.tiktok.holder.UploadVideoViewHolder;
import app.feed.tiktok.holder.EmptyFeedViewHolder;
import d.c.d1.a.model.VideoThumbProvider;
import app.eventlog.AppHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TiktokFeedAdapter extends RecyclerView.Adapter implements TiktokFeedListener {

    /**
     * Entries the adapter counts, types and binds; every position-based method except hasMoreFrom
     * indexes this list.
     */
    public final List<ListItem> items = new ArrayList<>();
    /**
     * Output of updateItems: the reordered list with the type-69 cells reinserted. Within this
     * class only hasMoreFrom reads it.
     */
    public final List<ListItem> allItems = new ArrayList<>();
    /**
     * Held weakly, so the adapter does not keep the context alive; onCreateViewHolder reads it for
     * every new holder.
     */
    public WeakReference<Context> contextRef;
    @NonNull
    public FeedListContext feedContext;

    /**
     * Maps a thumbnail URI to its cell for detached holders whose bitmap was in Fresco's memory
     * cache at detach time. Attaching a holder with the same URI drops the entry. Because the key
     * is the URI, cells that share a thumbnail share one entry, and the last detach wins.
     */
    public HashMap<Uri, CellRef> detachedThumbs = new HashMap<>();

    /**
     * Passed to ShortVideoCellUtils to work out view types and to UgcVideoViewHolder; its
     * isListLayout choice picks the upload holder for view type 8.
     */
    public LayoutConfig feedConfig;
    public int viewMode;
    public ImpressionGroup impressionGroup;
    /**
     * Copied onto every holder that onCreateViewHolder builds.
     */
    public final HuoshanEventParams eventParams;

    /**
     * Root view of whichever holder onBindViewHolder bound last.
     */
    public View currentItemView;

    /**
     * Parallel lists filled by updateItems. pinnedItems holds the type-69 cells taken out of the
     * list. The entry at the same index in pinnedAnchors is the card each one is put back after,
     * or null to put it at the front.
     */
    public List<CellItem> pinnedItems = new ArrayList<>();
    public List<CellItem> pinnedAnchors = new ArrayList<>();

    public TiktokFeedAdapter(Context context, @NonNull FeedListContext feedContext, ImpressionGroup impressionGroup,
                       HuoshanEventParams huoshanEventParams, LayoutConfig feedConfig) {
        this.contextRef = new WeakReference<>(context);
        this.feedContext = feedContext;
        this.impressionGroup = impressionGroup;
        this.feedConfig = feedConfig;
        this.eventParams = huoshanEventParams;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Cells get their type from ShortVideoCellUtils and upload media get 8. Anything else gets
        // 0, which has no case in onCreateViewHolder and falls to its default branch.
        Object obj = items.get(position).data;
        if (obj instanceof CellRef) {
            return ShortVideoCellUtils.getCellViewType((CellRef) obj, feedConfig);
        } else if (obj instanceof IMediaEntity) {
            return 8;
        }
        return 0;
    }

    /**
     * Tests the view type, not isSpecialCellType as isTopItemAt does, so the two can disagree.
     * Types 3, 13 and 15 count as pinned; non-cell entries and out-of-range positions give false.
     */
    public boolean isPinnedCellAt(int position) {
        if (!isValidPosition(position)) {
            return false;
        }
        Object data = items.get(position).data;
        CellRef cellRef = data instanceof CellRef ? (CellRef) data : null;
        if (cellRef != null) {
            int cellViewType = ShortVideoCellUtils.getCellViewType(cellRef, feedConfig);
            return cellViewType == 3 || cellViewType == 13 || cellViewType == 15;
        }
        return false;
    }

    /**
     * 判断从指定位置开始，剩下的列表数据中是否还有UGC数据
     */
    public final boolean hasMoreFrom(int pos) {
        // Bounds are taken from allItems, not items.
        if (pos < 0 || pos >= allItems.size()) {
            return false;
        }
        // Scans forward and stops at the first UGCVideoCell with non-empty cell data, skipping
        // null entries and non-cell data. For example, pos 2 over five entries checks indices 2 to
        // 4.
        boolean hasUgcData = false;
        for (int i = pos; i < allItems.size(); i++) {
            CellRef cellRef = allItems.get(i) != null && allItems.get(i).data instanceof CellRef
                    ? (CellRef) allItems.get(i).data : null;
            if (cellRef instanceof UGCVideoCell && !StringUtils.isEmpty(cellRef.getCellData())) {
                hasUgcData = true;
                break;
            }
        }
        return hasUgcData;
    }

    public final boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    /**
     * Index in allItems where the next batch of cards for the detail page starts.
     */
    public int nextDetailIndex;

    public boolean isDataEmpty() {
        return items.isEmpty();
    }

    /**
     * True for the video cards (cell types 47 and 49) that the detail page can step through.
     */
    public boolean isVideoItem(int position) {
        Object data = getItemData(position);
        return data instanceof CellRef && (((CellRef) data).getCellType() == 47 || ((CellRef) data).getCellType() == 49);
    }

    /**
     * True for the items onCreateViewHolder lays out across every column (view types 10 and 12).
     */
    public boolean isFullSpanItem(int position) {
        if (!isValidPosition(position)) {
            return false;
        }
        int viewType = getItemViewType(position);
        return viewType == 10 || viewType == 12;
    }

    /**
     * Filters the caller's list in place, not items, and returns true if at least one entry was
     * removed. Only CellRef entries are examined: types 47 and 49 go when disliked or deleted, and
     * type 48 only when disliked.
     */
    public final boolean removeDislikedItems(List<ListItem> outputs) {
        boolean isChanged = false;
        Iterator<ListItem> iterator = outputs.iterator();
        while (iterator.hasNext()) {
            Object data = iterator.next().data;
            CellRef cell = data instanceof CellRef ? (CellRef) data : null;
            if (cell == null) {
                continue;
            }
            boolean isToRemove = false;
            if (cell.getCellType() == 47 || cell.getCellType() == 49) {
                if (cell.dislike || cell.isDeleted()) {
                    isToRemove = true;
                }
            } else if (cell.getCellType() == 48) {
                if (cell.dislike) {
                    isToRemove = true;
                }
            }
            // The ad-expiry check runs for every cell, whatever its type and whether or not it
            // already matched. An expired cell also has its ad data removed through
            // ISmallVideoMainDepend.
            boolean isExpire = ServiceManager.getService(IAdSmallVideoService.class).isAdExpiredFromFeedAd2(cell);
            if (isExpire) {
                isToRemove = true;
                ServiceManager.getService(ISmallVideoMainDepend.class).removeAdData(cell);
            }
            if (!isChanged && isToRemove) {
                isChanged = true;
            }
            if (isToRemove) {
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iterator.remove();
            }
        }
        return isChanged;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Assumes every holder is a BaseVideoViewHolder, which holds for every holder
        // onCreateViewHolder builds.
        BaseVideoViewHolder viewHolder = (BaseVideoViewHolder) holder;
        currentItemView = viewHolder.rootView;
        ListItem item = items.get(position);
        CellRef cellRef = null;
        // An EmptyFeedViewHolder receives no data. Other holders get cell binding or media binding
        // depending on the wrapped type, and any other data is left unbound.
        if (!(viewHolder instanceof EmptyFeedViewHolder) && item.data instanceof CellRef) {
            cellRef = (CellRef) item.data;
            View rootView = viewHolder.rootView;
            if (cellRef != null && cellRef.getCellType() >= 0) {
                // In debug builds a root view that is not an ImpressionView throws; in release
                // builds binding carries on.
                if (!(rootView instanceof ImpressionView)) {
                    if (Logger.debug()) {
                        throw new IllegalStateException("Feed item root view must implement ImpressionView:" + rootView);
                    } else {
                        String message = "Feed item root view must implement ImpressionView:" + rootView;
                    }
                }
            }
            viewHolder.bindCellRef(cellRef, position);
            // After binding, the cell's flow data is attached to the root view and the cell is
            // recorded as visited under its category.
            ServiceManager.getService(ISmallVideoMainDepend.class)
                    .addFlowDataOnView(viewHolder.rootView, cellRef.mFlowDataOnDocker, false, false);
            ServiceManager.getService(ISmallVideoMainDepend.class).addFeedVisitedCellItem(cellRef.getCategory(), cellRef);
        } else if (item.data instanceof IMediaEntity) {
            viewHolder.bindMediaEntity((IMediaEntity) item.data, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders are built only while the context is still reachable.
        Context context = contextRef.get();
        final FeedListContext feedListContext = feedContext;
        LayoutConfig config = feedConfig;
        BaseVideoViewHolder viewHolder = null;
        if (context != null) {
            // View types with no case here, including 0 and the 13 and 15 that isPinnedCellAt
            // accepts, report data error 5 and get an EmptyFeedViewHolder, so the row still has a
            // holder.
            switch (viewType) {
                case 3:
                    viewHolder = new UgcVideoViewHolder(parent, context, feedListContext, config);
                    break;
                case 10:
                    viewHolder = new BannerViewHolder(parent, context, feedListContext);
                    break;
                case 9:
                    viewHolder = new ActivityViewHolder(parent, context, feedListContext);
                    break;
                case 12:
                    viewHolder = new TikTokActivityViewHolder(parent, context, feedListContext);
                    break;
                case 14:
                    viewHolder = new InterlocutionViewHolder(parent, context, feedListContext);
                    break;
                case 16:
                    viewHolder = new EmptyFeedViewHolder(parent, context, feedListContext);
                    break;
                case 8:
                    if (config.isListLayout()) {
                        viewHolder = new UploadSingleViewHolder(parent, context, feedListContext);
                    } else {
                        viewHolder = new UploadVideoViewHolder(parent, context, feedListContext);
                    }
                    break;
                default:
                    AppHelper.reportDataError(5, null);
                    viewHolder = new EmptyFeedViewHolder(parent, context, feedListContext);
                    break;
            }
        }
        viewHolder.eventParams = eventParams;
        // Banner and TikTok activity holders span every column when the layout params come from a
        // staggered grid; setting the params back applies the change.
        if (viewHolder instanceof BannerViewHolder || viewHolder instanceof TikTokActivityViewHolder) {
            // 对于已知的 item 占用fullspan 这里做个适配
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        BaseVideoViewHolder tikTokBaseViewHolder = (BaseVideoViewHolder) holder;
        super.onViewAttachedToWindow(tikTokBaseViewHolder);
        // Reattaching a holder takes its thumbnail out of detachedThumbs, so the map only lists
        // cards that have left the screen.
        if (tikTokBaseViewHolder != null && tikTokBaseViewHolder.cellRef != null && tikTokBaseViewHolder.cellRef instanceof VideoThumbProvider) {
            String videoThumbUrl = ((VideoThumbProvider) tikTokBaseViewHolder.cellRef).getVideoThumbUrl();
            if (!TextUtils.isEmpty(videoThumbUrl)) {
                Uri uri = Uri.parse(videoThumbUrl);
                if (detachedThumbs.containsKey(uri)) {
                    detachedThumbs.remove(uri);
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        BaseVideoViewHolder tikTokBaseViewHolder = (BaseVideoViewHolder) holder;
        super.onViewDetachedFromWindow(tikTokBaseViewHolder);
        if (tikTokBaseViewHolder != null && tikTokBaseViewHolder.cellRef != null && tikTokBaseViewHolder.cellRef instanceof VideoThumbProvider) {
            String videoThumbUrl = ((VideoThumbProvider) tikTokBaseViewHolder.cellRef).getVideoThumbUrl();
            if (!TextUtils.isEmpty(videoThumbUrl)) {
                Uri uri = Uri.parse(videoThumbUrl);
                // Only thumbnails still in the bitmap memory cache are recorded; an empty URL
                // records nothing.
                if (Fresco.getImagePipeline().isInBitmapMemoryCache(uri)) {
                    detachedThumbs.put(uri, tikTokBaseViewHolder.cellRef);
                }
            }
        }
    }

    /**
     * Matches with equals on the wrapped data. The first match wins, and -1 means no entry
     * matched.
     */
    public int positionOf(CellRef cell) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).data.equals(cell)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null both for out-of-range positions and for entries whose data is null.
     */
    public Object getItemData(int index) {
        if (!isValidPosition(index)) {
            return null;
        }
        return items.get(index).data;
    }

    public Object findById(long groupId) {
        if (items.isEmpty()) {
            return null;
        }
        synchronized (items) {
            // Ids are compared as decimal strings: groupId 123 matches a detail_schema whose
            // group_id parameter is "123".
            String gid = String.valueOf(groupId);
            for (ListItem item : items) {
                Object object = item.data;
                CellRef cellRef = object instanceof CellRef ? (CellRef) object : null;
                // Only types 47 and 49 are considered, and they are cast to UGCVideoCell, so cells
                // of those types must be that class.
                if (cellRef == null || (cellRef.getCellType() != 47
                        && cellRef.getCellType() != 49)) {
                    continue;
                }
                UGCVideoEntity ugcVideo = ((UGCVideoCell) cellRef).ugcVideoEntity;
                if (ugcVideo != null && ugcVideo.raw_data != null && ugcVideo.raw_data.detail_schema != null) {
                    String cellGid = Uri.parse(ugcVideo.raw_data.detail_schema).getQueryParameter("group_id");
                    // A cell of a matching type whose schema has no group_id ends the whole search
                    // with null, even if a later cell would match.
                    if (StringUtils.isEmpty(cellGid)) {
                        break;
                    } else if (cellGid.equals(gid)) {
                        return cellRef;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns false as soon as any entry is a CellItem. True therefore means items is empty or
     * holds only other ListItem kinds, such as MediaItem.
     */
    public boolean isWithoutAds() {
        if (items.isEmpty()) {
            return true;
        }
        for (ListItem item : items) {
            if (item instanceof CellItem) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first entry whose cell id equals cellId, or -1 when none does or items is empty.
     */
    public int indexOfId(long cellId) {
        if (CollectionUtils.isEmpty(items)) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i).data;
            CellRef cellRef = object instanceof CellRef ? (CellRef) object : null;
            if (cellRef != null && cellRef.getId() == cellId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pinned here means isSpecialCellType on the cell, the same test that updateItems uses.
     */
    public boolean isTopItemAt(int position) {
        if (!isValidPosition(position)) {
            return false;
        }
        return isPinnedItem(items.get(position));
    }

    public final boolean isPinnedItem(ListItem item) {
        Object data = item.data;
        CellRef cellRef = data instanceof CellRef ? (CellRef) data : null;
        return cellRef != null && ShortVideoCellUtils.isSpecialCellType(cellRef);
    }

    /**
     * Wraps one feed entry. The tag argument is not stored, and the cast to T is unchecked.
     */
    public static class ListItem<T> {
        public T data;
        /**
         * Starts at 0. updateItems lowers it when it moves a pinned card one place toward the
         * front and raises it when it moves one back; a negative value lets the card move back
         * later.
         */
        public int offset;

        public ListItem(Object data, CategoryMarker tag) {
            this.data = (T) data;
        }
    }

    /**
     * Entry for cells; updateItems and isWithoutAds test for this class rather than for CellRef
     * data.
     */
    public static class CellItem extends ListItem<CellRef> {
        public CellItem(CellRef data, CategoryMarker tag) {
            super(data, null);
        }
    }

    public static class MediaItem extends ListItem<IMediaEntity> {
        public MediaItem(IMediaEntity data, CategoryMarker tag) {
            super(data, null);
        }
    }

    /**
     * Reorders the given list in place and fills allItems. It never writes items, which drive
     * getItemCount and binding. The return value does not reflect the type-69 extraction.
     */
    public final boolean updateItems(final List<ListItem> list) {
        // An empty list leaves pinnedItems and allItems from the previous call untouched.
        if (list.isEmpty()) {
            return false;
        }
        // Records only the odd-slot moves below; moving top cards is reported through
        // adjustTopItems.
        boolean isChanged = false;
        pinnedItems.clear();
        pinnedAnchors.clear();
        if (!CollectionUtils.isEmpty(list)) {
            // Walks back to front, so pinnedItems and pinnedAnchors end up in reverse list order.
            // For each type-69 cell, the anchor search starts at that cell's own index and walks
            // toward the front, taking the first CellItem that isSpecialCellType rejects.
            for (int i = list.size() - 1; i >= 0; i--) {
                CellRef cellRef = (list.get(i) instanceof CellItem && list.get(i).data != null) ? (CellRef) ((CellItem) list.get(i)).data : null;
                if (cellRef != null && cellRef.getCellType() == 69) {
                    CellItem tipsItem = (CellItem) list.get(i);
                    CellItem ugcItem = null;
                    for (int j = i; j >= 0; j--) {
                        if (list.get(j) instanceof CellItem && list.get(j) != null
                                && !ShortVideoCellUtils.isSpecialCellType(((CellItem) list.get(j)).data)) {
                            ugcItem = (CellItem) list.get(j);
                            break;
                        }
                    }
                    pinnedItems.add(tipsItem);
                    if (ugcItem != null) {
                        pinnedAnchors.add(ugcItem);
                    } else {
                        pinnedAnchors.add(null);
                    }
                }
            }
            // Removing by equality takes the type-69 cells out before any reordering, so they play
            // no part in the top-card or slot passes.
            list.removeAll(pinnedItems);
        }
        // 把置顶卡片移到列表顶端，并记录本次置顶的 id
        boolean adjustTopItems = false;
        ArrayList<ListItem> topItems = new ArrayList<>();
        ISmallVideoFeedService service = ServiceManager.getService(ISmallVideoFeedService.class);
        // Ids stored for this category on the previous call. Each matched id is removed from this
        // local list, and the ids chosen now are saved back after the loop.
        List<Long> topIds = service.getLastTopItems(feedContext.getCategoryName());
        ArrayList<Long> adapterIds = new ArrayList<>();
        // Counts ordinary cards by other users seen so far. Once it is above 0, a pinned card
        // joins the top group only if its offset is not negative.
        int height = 0;
        for (int i = 0; i < list.size(); i++) {
            ListItem item = list.get(i);
            Object object = item.data;
            CellRef cellRef = object instanceof CellRef ? (CellRef) object : null;
            if (cellRef != null) {
                boolean verified = height == 0 || item.offset >= 0;
                boolean add = isPinnedItem(item) && verified;
                boolean isSell = false;
                Long cellId = cellRef.id;
                // A card joins the top group when it passes the pinned test or its id was
                // remembered. adjustTopItems becomes true once a chosen card is not at the index
                // it will take in the group: cards at 0 and 1 give sizes 1 and 2 and need no move,
                // while a first chosen card at index 2 sets it.
                if (add || topIds.contains(cellId)) {
                    isSell = true;
                    topIds.remove(cellId);
                    adapterIds.add(cellId);
                    topItems.add(item);
                    if (topItems.size() - 1 != i) {
                        adjustTopItems = true;
                    }
                }
                if (!isSell && !topIds.contains(cellId)) {
                    // 统计非当前用户发布的普通卡片数量
                    long userId = 0L;
                    IAccountService accountService = ServiceManager.getService(IAccountService.class);
                    if (accountService != null) {
                        userId = accountService.getSpipeData().getUserId();
                    }
                    // With no account service the user id stays 0, so every card whose user id is
                    // not 0 counts.
                    if (cellRef.getUserId() != userId) {
                        height += 1;
                    }
                    // Scanning ends at the second counted card once all remembered ids are found;
                    // cards after it are neither counted nor pulled to the top.
                    if (height > 1 && topIds.isEmpty()) {
                        break;
                    }
                }
            }
        }

        service.setLastTopItems(adapterIds, feedContext.getCategoryName());
        // Chosen cards move to the front in the order they were found, and the other cards keep
        // their relative order.
        if (adjustTopItems && !topItems.isEmpty()) {
            list.removeAll(topItems);
            list.addAll(0, topItems);
        }

        // Tracks grid slots used so far: an ordinary card adds 1, and a pinned card on an even
        // count adds 2, so pinned cards start on even slots. Example: [N, P, N] with offsets 0
        // reaches P at slotCount 1, swaps it with the previous card to give [P, N, N], sets its
        // offset to -1 and adds 2.
        int slotCount = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            boolean shouldReposition = true;
            ListItem item = list.get(i);
            if (isPinnedItem(item)) {
                if ((slotCount & 1) != 1) {
                    slotCount += 2;
                } else {
                    // 奇数位置的置顶卡片：优先与后面的非置顶项调换，否则与前一项交换
                    if (item.offset < 0 && (i + 1 < size)) {
                        if (isPinnedItem(list.get(i + 1))) {
                            if ((i + 2) < size) {
                                int index = -1;
                                for (int k = i + 2; k < size; k++) {
                                    if (!isPinnedItem(list.get(k))) {
                                        index = k;
                                        break;
                                    }
                                }
                                // index stays -1 when no non-pinned card follows, and it is not
                                // searched when i+2 is past the end. In both cases the card falls
                                // through to the swap with the previous entry.
                                if (index > 0) {
                                    item.offset = item.offset + 1;
                                    for (int k = i + 2; k <= index; k++) {
                                        list.get(k).offset += 1;
                                    }
                                    list.add(i, list.remove(index));
                                    shouldReposition = false;
                                }
                            }
                        } else {
                            item.offset = item.offset + 1;
                            Collections.swap(list, i, i + 1);
                            shouldReposition = false;
                        }
                    }
                    // After a swap with the previous entry, adding 2 counts the pinned card,
                    // because the card now at i was already counted. After a move back, the card
                    // now at i is ordinary, so 1 is added, and the pinned card is met again on an
                    // even count.
                    if (shouldReposition) {
                        item.offset = item.offset - 1;
                        Collections.swap(list, i, i - 1);
                        slotCount += 2;
                    } else {
                        slotCount += 1;
                    }
                    isChanged = true;
                }
            } else {
                slotCount += 1;
            }
        }

        // allItems is rebuilt from the reordered list. Each type-69 cell goes back right after
        // its anchor, compared by identity, or at the front when it has no anchor. If the anchor
        // is not found, k stays 0 and the cell lands at index 1.
        allItems.clear();
        allItems.addAll(list);
        if (allItems != null) {
            // Insertions follow pinnedItems order, which runs back to front through the original
            // list. Anchors are matched against the reordered list, and k+1 is used as an index
            // into allItems.
            for (int i = 0; i < pinnedItems.size(); i++) {
                if (pinnedAnchors.get(i) != null) {
                    int k = 0;
                    CellRef anchorData = pinnedAnchors.get(i).data;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) != null && list.get(j).data == anchorData) {
                            k = j;
                            break;
                        }
                    }
                    allItems.add(k + 1, pinnedItems.get(i));
                } else {
                    allItems.add(0, pinnedItems.get(i));
                }
            }
        }
        // Aside from the early return for an empty list, a list that needs no moves returns false
        // even though allItems was rebuilt.
        return isChanged || adjustTopItems;
    }
}
