/*
 * Drives a RecyclerView of comment cells on a detail page, with an optional header row placed
 * after the cells. setCells filters incoming cells, onCreateViewHolder builds slice-based holders
 * through CommentCellManager, and onBindViewHolder binds cell data, starts highlight pulses and
 * attaches impressions. The constructor registers the adapter on the message bus and onDestroy
 * unregisters it. Between those calls, onCommentUpdateEvent edits cells in place (removals, count
 * changes, replacements) and then calls refreshVisibleHolders to redraw. Impression tracking
 * follows onPause and onResume, and clearCells hands the packed impressions to the impression
 * service.
 */
package app.comment.detail.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.commentlist.BaseCommentListHelper;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.service.IImpressionManagerCreateService;
import com.bytedance.components.comment.slice.maker.ICommentSliceMakerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import app.common.util.CommentUtils;
import app.slice.core.SliceGroup;
import comment.detail.cell.CommentItemCell;
import comment.detail.cell.CommentCellManager;
import comment.core.CommentViewHolder;
import app.comment.detail.event.AccountUpdateEvent;
import comment.core.event.CommentState2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 评论详情页列表适配器。
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommentListView {
    public Activity activity;
    /**
     * Extra objects given to the comment item cell. The constructor creates this list if it is
     * null and always appends activityRef and the comment facade to it.
     */
    public List<Object> leadingItems;
    /**
     * Objects pushed into every SliceGroup that onCreateViewHolder creates. This list may stay
     * null until setItems is called.
     */
    public List<Object> trailingItems;
    public DetailPageType pageType;
    /**
     * Held weakly. bindFooter sets it, and refreshVisibleHolders uses it to walk the attached
     * child views.
     */
    public WeakReference<RecyclerView> recyclerViewRef;
    /**
     * Used as the impressionGroup key, and compared against listType 12 events before a full
     * rebind.
     */
    public long groupId;

    public ImpressionGroup impressionGroup;
    public ImpressionManager impressionManager;
    public CommentCellManager sliceManager;
    /**
     * Positions 0 to size-1 map to these cells. Position size is the header row when headerShown
     * is true.
     */
    public List<CommentCell> cells = new ArrayList<>();
    /**
     * Ids recorded by removal events. setCells checks them, so a reload does not bring those
     * comments back.
     */
    public Set<Long> removedIds = new HashSet<>();
    /**
     * Comment ids whose rows pulse when next bound. HighlightAnimListener removes an id when its
     * animation ends or is cancelled.
     */
    public List<Long> highlightIds = new ArrayList<>();
    public FragmentActivityRef activityRef;
    public boolean nightMode;
    /**
     * True only after bindHeader receives a non-null view. It adds one row to getItemCount.
     */
    public boolean headerShown;
    public int pageMode;
    public View headerView;

    public CommentAdapter(Activity activity, FragmentActivityRef activityRef, DetailPageType pageType, int sceneType, List<Object> streamExtraItems, List<Object> extraItems) {
        this.activity = activity;
        this.activityRef = activityRef;
        // impressionManager stays null if the service is absent, and every later use checks for
        // that.
        IImpressionManagerCreateService impressionService = ServiceManager.getService(IImpressionManagerCreateService.class);
        if (impressionService != null) {
            this.impressionManager = impressionService.create();
        }

        // getKeyName reads groupId on each call, so a later setGroupId changes the key without
        // rebuilding the group.
        impressionGroup = new ImpressionGroup() {
            @Override
            public JSONObject getExtra() {
                JSONObject obj = new JSONObject();

                try {
                    obj.put("comment_position", "detail");
                    obj.put("comment_type", "comment");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return obj;
            }

            @Override
            public int getListType() {
                return 2;
            }

            @Override
            public String getKeyName() {
                return String.valueOf(groupId);
            }
        };
        this.pageMode = sceneType;
        this.pageType = pageType;

        // extraItems -> leadingItems, streamExtraItems -> trailingItems
        this.leadingItems = extraItems;  // nullable
        this.trailingItems = streamExtraItems;  // nullable
        this.sliceManager = new CommentCellManager();
        CommentItemCell commentItemCell = new CommentItemCell(pageType);

        // leadingItems: append activityRef and the comment facade
        if (this.leadingItems == null) {
            this.leadingItems = new ArrayList<>();
        }
        // When the caller passes extraItems, these objects are appended to that same list rather
        // than to a copy.
        this.leadingItems.add(activityRef);
        this.leadingItems.add(CommentUtils.commentFacade);
        commentItemCell.extraItems = this.leadingItems;
        commentItemCell.sceneType = this.pageMode;
        // The item cell is registered before any makers from the service.
        sliceManager.register(commentItemCell);

        ICommentSliceMakerService commentService = ServiceManager.getService(ICommentSliceMakerService.class);
        if (commentService != null) {
            sliceManager.registerAll(commentService.getSliceMakers(activityRef, pageType));
        }

        // Must be paired with onDestroy, which unregisters from the bus.
        BusProvider.register(this);
    }

    @Override
    public void setCells(List<CommentCell> list) {
        // The cells are cleared first, so a null list leaves the adapter empty. This method never
        // calls notifyDataSetChanged itself.
        this.cells.clear();
        if (list == null) {
            Log.d("comment_debug", "CommentAdapter setList: null.");
            return;
        }
        Log.d("comment_debug", "CommentAdapter setList: size " + list.size());
        HashSet<Long> hashSet = new HashSet<>();
        Iterator<CommentCell> it = list.iterator();

        // iterate cells, drop the ones that have been removed and skip duplicates
        while (it.hasNext()) {
            CommentCell cell = it.next();
            if (cell == null) {
                continue;
            }
            CommentItem comment = cell.comment;
            // it.remove() also deletes the filtered cell from the caller's list, not only from
            // this.cells.
            if (comment != null && comment.taskId > 0L && comment.taskId == comment.id && this.removedIds.contains(comment.taskId)) { // taskId与id相同
                it.remove();
                continue;
            }
            comment = cell.comment;
            if (comment != null && comment.id > 0L && this.removedIds.contains(comment.id)) { // 含id
                it.remove();
                continue;
            }
            // The first cell for each cellId wins. For example, cellIds 5, 7, 5 keep two cells, 5
            // and 7, in that order.
            if (!hashSet.contains(cell.cellId)) {  // 列表存在
                hashSet.add(cell.cellId);
                this.cells.add(cell);
            }
        }
    }

    @Override
    public void bindHeader(View headerView, BaseCommentListHelper.FooterShowObserver headerListener) {
        this.headerView = headerView;
        this.headerShown = headerView != null;
    }

    @Override
    public void removeById(long commentId) {
        // Only adds the id to highlightIds, so that comment's row pulses the next time it is
        // bound.
        this.highlightIds.add(commentId);
    }

    @Override
    public Object getCell(int pos) {
        // Returns null for negative or out-of-range positions, including the header position.
        return this.cells != null && pos >= 0 && pos <= this.cells.size() - 1 ? this.cells.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        // Ids here are positions, so they are not stable per cell when the list changes.
        return pos;
    }

    @Override
    public int getItemCount() {
        // For example, 3 cells with a header give 4 rows, and the header sits at position 3.
        return this.headerShown ? this.cells.size() + 1 : this.cells.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // Any position at or past the cell count gets type 12, which onCreateViewHolder maps to
        // headerView.
        return pos >= this.cells.size() ? 12 : this.cells.get(pos).cellType;
    }

    @Override
    public void bindFooter(View footer) {
        // Only a RecyclerView is accepted. It is kept weakly and this adapter is attached to it.
        if (footer instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView)footer;
            this.recyclerViewRef = new WeakReference<>(recyclerView);
            recyclerView.setAdapter(this);
        }
    }

    @Override
    public void clearCells() {
        if (this.impressionManager != null) {
            // Writes 1-based positions into every cell before the impressions are packed. For
            // example, the third cell gets 3.
            for(int i = 0; i < this.cells.size(); ++i) {
                CommentCell cell = this.cells.get(i);
                cell.positionOrder = i + 1;
            }

            IImpressionManagerCreateService impressionService = ServiceManager.getService(IImpressionManagerCreateService.class);
            if (impressionService != null) {
                impressionService.saveImpressionData(this.impressionManager.packAndClearImpressions());
            }
        }
    }

    @Override
    public void setItems(List<Object> leadingItems) {
        if (this.trailingItems == null) {
            this.trailingItems = new ArrayList<>();
        }
        // The new objects reach only SliceGroups created after this call, because
        // onCreateViewHolder reads trailingItems only at creation time.
        this.trailingItems.addAll(leadingItems);
        this.notifyDataSetChanged();
    }

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {
        // Impressions are saved before the adapter leaves the bus.
        this.clearCells();
        BusProvider.unregister(this);
    }

    @Override
    public void onPause() {
        if (this.impressionManager != null) {
            this.impressionManager.pauseImpressions();
        }

    }

    @Override
    public void onResume() {
        if (this.impressionManager != null) {
            this.impressionManager.resumeImpressions();
        }
        // Every row is rebound after impressions resume.
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows, then directly updates the presenter of each attached child whose holder
     * has the given cellId. The tag lookup depends on onCreateViewHolder setting each itemView's
     * tag to its holder.
     */
    public void refreshVisibleHolders(long cellId) {
        this.notifyDataSetChanged();
        // If bindFooter never ran, or the RecyclerView has been collected, only the notify takes
        // place.
        RecyclerView recyclerView = this.recyclerViewRef != null ? this.recyclerViewRef.get() : null;
        if (recyclerView != null) {
            int count = recyclerView.getChildCount();
            for(int i = 0; i < count; ++i) {
                View child = recyclerView.getChildAt(i);
                Object tag = child.getTag();
                if (tag instanceof CommentViewHolder) {
                    CommentViewHolder commentHolder = (CommentViewHolder)tag;
                    if (commentHolder.cellId == cellId) {
                        commentHolder.presenter.update();
                    }
                }
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header row uses a plain ViewHolder and skips all of this binding.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentHolder = (CommentViewHolder)holder;
            commentHolder.setHighlightBackground();

            // position is below cells.size() here, because only cell rows get a CommentViewHolder.
            CommentCell cell = this.cells.get(position);
            cell.positionOrder = position + 1; // positionOrder 从1开始计算
            commentHolder.cellId = cell.cellId;

            // The order matters: the cell is bound first, then the night-mode flag is added, then
            // update runs so the presenter sees both.
            this.sliceManager.bindCell(this.activity, commentHolder.presenter, cell);
            commentHolder.presenter.putData(Boolean.class, "is_night_mode", this.nightMode);
            commentHolder.presenter.update();

            // A stuck comment needs a CommentState under "comment_state", because
            // isStickAnimationPlayed is read from it below.
            CommentState commentState = (CommentState)cell.extras.get("comment_state");
            CommentItem comment = cell.comment;
            final View viewItem = commentHolder.itemView;
            if (comment != null) {
                // Clears any leftover animation on a recycled view before deciding whether to
                // start a new pulse.
                viewItem.clearAnimation();

                boolean isStickPlayed = false;
                // A stuck comment pulses only once. Setting the flag in its CommentState makes
                // later binds skip it.
                if (comment.isStick && !commentState.isStickAnimationPlayed) {
                    isStickPlayed = true;
                }

                if (isStickPlayed) {
                    commentState.isStickAnimationPlayed = isStickPlayed;
                }

                // A highlighted id pulses on every bind until HighlightAnimListener removes it
                // when the pulse stops.
                boolean highlight = this.highlightIds != null && this.highlightIds.contains(comment.id);
                if (highlight || isStickPlayed) {
                    // The current background is captured so the listener can restore it after the
                    // pulse.
                    final Drawable background = viewItem.getBackground();
                    Animator animator = CommentUtils.createDefaultColorPulseAnimator(viewItem);
                    if (animator != null) {
                        animator.addListener(new HighlightAnimListener(this, viewItem, background, comment));
                        animator.start();
                    }
                }
            }

            // impressions only for comments that are not being sent
            CommentItem sentComment = cell.comment;
            // Cells without a comment are bound too. Only a nonzero sendState skips impression
            // binding.
            if (sentComment == null || sentComment.commentState.sendState == 0) {
                commentHolder.bindImpressionItem(cell);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder rejects a null view, so this path relies on bindHeader having
        // set a header view.
        if (viewType == 12) {
            return new RecyclerView.ViewHolder(headerView) {};
        }

        // This blank cell only carries the view type to the cell manager. The real data arrives in
        // onBindViewHolder.
        CommentCell cell = new CommentCell();
        cell.cellType = viewType;

        final SliceGroup sliceGroup = this.sliceManager.createViewHolder(this.activity, cell);

        if (this.trailingItems != null) {
            Iterator<Object> itrItem = this.trailingItems.iterator();
            while(itrItem.hasNext()) {
                Object leadingItem = itrItem.next();
                sliceGroup.putTypedData(leadingItem);
            }
        }

        // The holder's cellId comes from the blank cell here, and onBindViewHolder overwrites it.
        CommentViewHolder commentHolder = new CommentViewHolder(sliceGroup, sliceGroup.createView(LayoutInflater.from(this.activity), parent),
                cell.cellId, cell.cellType, this.impressionManager, this.impressionGroup);
        commentHolder.itemView.setTag(commentHolder); // looked up in refreshVisibleHolders
        return commentHolder;
    }

    @Subscriber
    public void onAccountUpdate(AccountUpdateEvent event) {
        throw null;
    }

    /**
     * Finds a cell whose comment id equals groupId, decrements that comment's replyCount, and
     * deletes the reply with commentId from its reply list. It stops scanning at the first
     * deletion.
     */
    private void removeChildById(long groupId, long commentId) {
        boolean removed = false;
        cellLoop:
        for (CommentCell cell : this.cells) {
            CommentItem comment = cell.comment;
            if (comment == null || comment.id != groupId) {
                continue;
            }
            // replyCount is decremented for a matching parent even when the reply is not found in
            // its loaded reply list.
            --comment.replyCount;
            if (comment.mReplyList == null || comment.mReplyList.isEmpty()) {
                continue;
            }
            Iterator<CommentItem> itrReply = comment.mReplyList.iterator();
            while(itrReply.hasNext()) {
                CommentItem reply = itrReply.next();
                if (reply.id == commentId) {
                    itrReply.remove();
                    removed = true;
                    break cellLoop;
                }
            }
        }

        // Redraws only when a reply was actually removed, keyed by the parent id.
        if (removed) {
            this.refreshVisibleHolders(groupId);
        }
    }

    /**
     * Adds the deltas to every cell whose comment id matches. For example, likeDelta 1 raises
     * diggCount by one and sets userDigg true, while -1 lowers it and sets userDigg false. A zero
     * like or dislike delta leaves both the count and the flag untouched.
     */
    public void updateCommentCounts(long entityId, int forwardDelta, int replyDelta, int likeDelta, int dislikeDelta) {
        for (CommentCell cell : this.cells) {
            if (cell != null && cell.comment != null && cell.comment.id == entityId) {
                cell.comment.forwardCount += forwardDelta;
                cell.comment.replyCount += replyDelta;

                if (likeDelta != 0) {
                    cell.comment.diggCount += likeDelta;
                    cell.comment.userDigg = likeDelta > 0;
                    if (isAuthorMode()) {
                        cell.comment.authorDigg = likeDelta > 0;
                    }
                }

                if (dislikeDelta != 0) {
                    cell.comment.buryCount += dislikeDelta;
                    cell.comment.userBury = dislikeDelta > 0;
                }
            }
        }

        // The refresh runs even when no cell matched.
        this.refreshVisibleHolders(entityId);
    }

    @Override
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns false in this class, so the authorDigg branches do nothing unless a subclass
     * overrides this method.
     */
    public boolean isAuthorMode() {
        return false;
    }

    /**
     * Dispatches on listType and then itemType. Each handled branch edits cells in place and then
     * redraws.
     */
    @Subscriber
    public void onCommentUpdateEvent(CommentState2 event) {
        switch(event.listType) {
            case 1:
            case 6:
                // Removes every cell whose cellId equals msgId and records msgId in removedIds for
                // later setCells calls.
                if (event.itemType == 2) {
                    boolean matchedHost = false;
                    if (event.msgId > 0L) {
                        Iterator<CommentCell> cellIterator = this.cells.iterator();

                        while(cellIterator.hasNext()) {
                            CommentCell cell = cellIterator.next();
                            if (cell.cellId == event.msgId) {
                                this.removedIds.add(event.msgId);
                                cellIterator.remove();
                                matchedHost = true;
                            }
                        }
                    }

                    if (matchedHost) {
                        this.refreshVisibleHolders(event.msgId);
                    }
                } else if (event.itemType == 3) {
                    // For this item type, groupId names the parent comment and msgId names the
                    // reply to drop.
                    this.removeChildById(event.groupId, event.msgId);
                }
                break;
            case 4:
            case 5:
                int type = event.itemType;
                break;
            case 2:
                // Adds one reply to the comment whose id is groupId.
                if (event.itemType == 2) {
                    this.updateCommentCounts(event.groupId, 0, 1, 0, 0);
                }
                break;
            case 12:
                // A full rebind happens only for events about this adapter's own groupId.
                if (event.itemType == 1 && event.groupId == this.groupId) {
                    this.notifyDataSetChanged();
                }
                break;
            case 11:
                // Replaces the comment object in each matching cell. The refresh that follows is
                // keyed by msgId, not by the comment's id.
                if (event.itemType == 2 && event.comment != null) {
                    boolean matchParse = false;

                    for (CommentCell cell : cells) {
                        if (cell.comment != null && cell.comment.id == event.comment.id) {
                            cell.comment = event.comment;
                            matchParse = true;
                        }
                    }

                    if (matchParse) {
                        refreshVisibleHolders(event.msgId);
                    }
                }
                break;
            case 3:
                if (event.itemType == 2) {
                    // Adds one forward to the comment whose id is groupId.
                    updateCommentCounts(event.groupId, 1, 0, 0, 0);
                }
                break;
            case 14:
                if (event.itemType == 2) {
                    // Here msgId is the comment id, offset is the like delta and level is the
                    // dislike delta.
                    updateCommentCounts(event.msgId, 0, 0, event.offset, event.level);
                }
                break;
            case 13:
                if (event.itemType == 2) {
                    // This event carries absolute values in fields with other names: replyPosition
                    // is the forward count, position the reply count, cellIndex the digg count,
                    // itemIndex the bury count, expanded the user's like and stateFlag the user's
                    // bury.
                    long msgId = event.msgId;
                    int forwardCount = event.replyPosition;
                    int replyCount = event.position;
                    int diggCount = event.cellIndex;
                    int buryCount = event.itemIndex;
                    boolean userLike = event.expanded;
                    int userBury = event.stateFlag;

                    // -1 means the value is unchanged
                    for (CommentCell data : cells) {
                        if (data != null && data.comment != null && data.comment.id == msgId) {
                            if (forwardCount != -1) {
                                data.comment.forwardCount = forwardCount;
                            }

                            if (replyCount != -1) {
                                data.comment.replyCount = replyCount;
                            }

                            if (diggCount != -1) {
                                data.comment.diggCount = diggCount;
                                data.comment.userDigg = userLike;
                                if (isAuthorMode()) {
                                    data.comment.authorDigg = userLike;
                                }
                            }

                            if (buryCount != -1) {
                                data.comment.buryCount = buryCount;
                                // A stateFlag of -1 clears userBury, 1 sets it, and any other
                                // value leaves it unchanged. For example, a bury count of 4 with
                                // stateFlag 0 updates only the count.
                                if (userBury == -1) {
                                    data.comment.userBury = false;
                                } else {
                                    if (userBury == 1) {
                                        data.comment.userBury = true;
                                    }
                                }
                            }
                        }
                    }

                    // The refresh runs whether or not any cell matched.
                    refreshVisibleHolders(event.msgId);
                }
                break;
            default:
        }
    }
}
