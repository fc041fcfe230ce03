/*
 * Backs a ListView of comment cells, plus an optional trailing extra view. setCells filters and
 * de-duplicates incoming cells. getView builds or reuses slice-based view holders, binds data,
 * plays a highlight pulse and registers impressions. The constructor subscribes the adapter to the
 * message bus, and comment update events edit or remove cells in place, then refresh the affected
 * visible rows through a weakly held list. deletedIds remembers removals across refreshes,
 * animatedIds marks rows that should pulse, and onDestroy saves impressions and unregisters from
 * the bus.
 */
package app.comment.detail.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.commentlist.BaseCommentListHelper;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.service.IImpressionManagerCreateService;
import com.bytedance.components.comment.slice.maker.ICommentSliceMakerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import app.slice.core.SliceGroup;
import app.util2.StringLogUtils;
import comment.core.CommentViewHolder;
import app.comment.detail.event.AccountUpdateEvent;
import app.common.comment.core.event.CommentUpdateEvent;
import comment.detail.cell.CommentCellManager;
import comment.detail.cell.CommentItemCell;
import app.common.json.CommentReplyActions;
import app.common.json.SimpleCallback;
import app.common.util.CommentUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListAdapter extends BaseAdapter implements AbsListView.RecyclerListener,
        CommentListView {

    /**
     * True when bindHeader received a view. getCount then reports one row more than there are
     * cells, and getView returns that view for the last position.
     */
    public boolean showFooter;
    public boolean nightMode;
    public long groupId;

    public View footerView;

    public List<CommentCell> cells = new ArrayList<>();
    /**
     * Ids removed by delete or dislike events. They are kept across setCells calls, so refreshed
     * data cannot bring the removed comments back.
     */
    public Set<Long> deletedIds = new HashSet<>();
    /**
     * Ids queued by removeById for a pulse on their next bind; CommentAnimationListener takes an
     * id out when its animator stops. Because this is a List, the same id can be queued more than
     * once.
     */
    public List<Long> animatedIds = new ArrayList<>();

    public ImpressionManager impressionManager;
    public ImpressionGroup impressionGroup;

    public Activity activity;
    public FragmentActivityRef activityRef;
    public DetailPageType pageType;
    public int source;

    public List<Object> sliceArgs;
    public List<Object> extraItems;
    public CommentCellManager sliceManager;

    /**
     * Held weakly so the adapter does not keep the list alive. refreshCell only calls
     * notifyDataSetChanged once the reference is cleared.
     */
    public WeakReference<ListView> listViewRef;


    /**
     * When the creation service is unavailable, the impression manager stays null. onPause,
     * onResume and clearCells then skip it, and bindImpressionItem only logs a warning.
     */
    public CommentListAdapter(Activity activity, FragmentActivityRef activityRef, DetailPageType pageType, int source,
                              List<Object> extraItems, List<Object> sliceArgs) {
        this.activity = activity;
        this.activityRef = activityRef;
        IImpressionManagerCreateService impressionManagerCreateService =
                ServiceManager.getService(IImpressionManagerCreateService.class);
        if (impressionManagerCreateService != null) {
            this.impressionManager = impressionManagerCreateService.create();
        }

        // The key is read on each call, so it follows the latest setGroupId value: groupId 42
        // gives the key "42".
        this.impressionGroup = new ImpressionGroup() {
            @Override
            public int getListType() {
                return 2;
            }

            @Override
            public String getKeyName() {
                return CommentListAdapter.this.groupId + "";
            }

            @Override
            public JSONObject getExtra() {
                JSONObject json = new JSONObject();
                try {
                    json.put("comment_position", "detail");
                    json.put("comment_type", "comment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return json;
            }
        };

        this.pageType = pageType;
        this.source = source;
        this.sliceArgs = sliceArgs;
        this.extraItems = extraItems;

        sliceManager = new CommentCellManager();
        CommentItemCell commentItemCell = new CommentItemCell(this.pageType);
        // A caller-supplied sliceArgs list is changed in place. The activity reference and comment
        // facade are appended to it, and the list is handed to the comment item cell as its extra
        // items.
        if (this.sliceArgs == null) {
            this.sliceArgs = new ArrayList<>();
        }
        this.sliceArgs.add(this.activityRef);
        this.sliceArgs.add(CommentUtils.commentFacade);
        commentItemCell.extraItems = this.sliceArgs;
        commentItemCell.sceneType = this.source;
        sliceManager.register(commentItemCell);

        ICommentSliceMakerService makerService =
                ServiceManager.getService(ICommentSliceMakerService.class);
        if (makerService != null) {
            // Slice makers from the optional service are registered after the built-in comment
            // item cell.
            sliceManager.registerAll(makerService.getSliceMakers(this.activityRef, this.pageType));
        }

        // onDestroy holds the matching unregister call for this registration.
        BusProvider.register(this);
    }

    /**
     * 刷新用的数据填充，过滤已删除和重复的评论
     */
    @Override
    public void setCells(List<CommentCell> list) {
        // The old cells are cleared first, so a null list leaves the adapter empty.
        cells.clear();
        if (list == null) {
            Log.d("comment_debug", "CommentAdapter setList: null.");
            return;
        }
        Log.d("comment_debug", "CommentAdapter setList: size " + list.size());
        // Records the cellIds already kept, so only the first cell with a given cellId survives:
        // cellIds 5, 7, 5 yield cells 5 and 7.
        Set<Long> cellIds = new HashSet<>();

        CommentCell cell;
        Iterator<CommentCell> iterator = list.iterator();
        while (iterator.hasNext()) {
            cell = iterator.next();
            if (cell == null) {
                continue;
            }
            if (cell.comment != null && cell.comment.taskId > 0 && cell.comment.taskId == cell.comment.id &&
                    deletedIds.contains(cell.comment.taskId)) {
                // Deleted comments are also removed from the caller's list through its iterator,
                // so the passed list must support removal. Null cells are skipped but stay in that
                // list.
                iterator.remove();
                continue;
            }
            if (cell.comment != null && cell.comment.id > 0 && deletedIds.contains(cell.comment.id)) {
                iterator.remove();
                continue;
            }
            if (!cellIds.contains(cell.cellId)) {
                cellIds.add(cell.cellId);
                cells.add(cell);
            }
        }
    }

    /**
     * Returns null outside 0..size-1, which includes the footer position. As a side effect it
     * stamps a 1-based positionOrder on the cell, so position 0 gets 1. clearCells relies on this
     * to number every cell.
     */
    public CommentCell getCommentCell(int position) {
        if (position >= 0 && position < cells.size()) {
            CommentCell cell = cells.get(position);
            cell.positionOrder = position + 1;
            return cell;
        }
        return null;
    }

    @Override
    public void bindHeader(View view, BaseCommentListHelper.FooterShowObserver footerShowObserver) {
        footerView = view;
        this.showFooter = view != null;
    }

    @Override
    public int getCount() {
        if (showFooter) {
            return cells.size() + 1;
        }
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return getCommentCell(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the cells, which means the footer, use type 12, the last of the 13 types
        // from getViewTypeCount. Cell types must stay within 0..11 to stay apart from it.
        if (position >= cells.size()) {
            return 12;
        } else {
            return getCommentCell(position).cellType;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The footer view is returned as it is, with no holder and no binding.
        if (showFooter && position >= cells.size()) {
            return footerView;
        }
        CommentCell cell = getCommentCell(position);
        // Only an out-of-range position yields null here; a bare View is returned instead.
        if (cell == null) {
            return new View(activity);
        }

        CommentViewHolder holder = null;
        // Reuse depends on the recycled view's tag being a CommentViewHolder, which the holder
        // constructor sets.
        if (convertView != null && convertView.getTag() instanceof CommentViewHolder) {
            holder = (CommentViewHolder) convertView.getTag();
        }
        if (holder == null) {
            SliceGroup presenter = sliceManager.createViewHolder(activity, cell);
            // extraItems are pushed into the presenter only when it is created, so items added
            // later through setItems reach only new holders.
            if (extraItems != null) {
                for (Object item : extraItems) {
                    presenter.putTypedData(item);
                }
            }
            ViewGroup view = presenter.createView(LayoutInflater.from(activity), parent);
            holder = new CommentViewHolder(presenter, view, cell.cellId, cell.cellType, impressionManager, impressionGroup);
            holder.itemView.setTag(holder);
        }

        // Resets the background to the highlight colour on each bind. That drawable is what the
        // pulse listener captures and later restores.
        holder.setHighlightBackground();

        // cellId is updated on reuse, so refreshCell matches the row's current cell and not the
        // cell it was created for.
        holder.cellId = cell.cellId;
        sliceManager.bindCell(activity, holder.presenter, cell);

        holder.presenter.putData(Boolean.class, "is_night_mode", nightMode);
        holder.presenter.update();
        CommentItem item = cell.comment;
        final View itemView = holder.itemView;
        if (item != null) {
            itemView.clearAnimation();
            // 置顶评论的动画只播放一次
            boolean stickPlay = item.isStick && !item.commentState.isStickAnimationPlayed;
            if (stickPlay) {
                // The flag is set before the pulse starts, so a later rebind of the same item does
                // not replay it.
                item.commentState.isStickAnimationPlayed = true;
            }
            // A row pulses when its id was queued through removeById or when it is a sticky
            // comment not yet animated. If the animator factory returns null, no listener runs and
            // the id stays queued.
            if ((animatedIds != null && animatedIds.contains(item.id)) || stickPlay) {
                Drawable background = itemView.getBackground();
                Animator alphaAnimator = CommentUtils.createDefaultColorPulseAnimator(itemView);
                if (alphaAnimator != null) {
                    alphaAnimator.addListener(new CommentAnimationListener(this, itemView, background, item));
                    alphaAnimator.start();
                }
            }
        }

        // 发送状态不为0的评论不绑定展示
        boolean skipImpression = cell.comment != null && cell.comment.commentState.sendState != 0;
        if (!skipImpression) {
            // Impressions are bound only for cells with no comment or with a send state of 0. The
            // CommentCell itself is passed as the impression item.
            holder.bindImpressionItem(cell);
        }
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        return 13;
    }

    @Override
    public void bindFooter(View view) {
        // Only a ListView is accepted. It is kept weakly for refreshCell and this adapter is set
        // on it; any other view is ignored.
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            listViewRef = new WeakReference<>(listView);
            listView.setAdapter(this);
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        Object tag = null;
        if (view != null) {
            tag = view.getTag();
        }
        // CommentViewHolder tags its root view with itself, so its onComplete runs when its row
        // moves to the scrap heap.
        if (tag instanceof SimpleCallback) {
            ((SimpleCallback)tag).onComplete();
        }
    }

    @Override
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * 更新评论项计数
     */
    public void updateCommentCounts(long msgId, int forwardDelta, int replyDelta,
                              int diggDelta, int buryDelta) {
        for (CommentCell cell: cells) {
            if (cell == null || cell.comment == null) {
                continue;
            }
            // Deltas apply to every cell whose comment id matches. For example, diggDelta -1 turns
            // diggCount 10 into 9 and sets userDigg false. A zero digg or bury delta leaves both
            // the count and its flag alone.
            if (cell.comment.id == msgId) {
                cell.comment.forwardCount += forwardDelta;
                cell.comment.replyCount += replyDelta;

                if (diggDelta != 0) {
                    cell.comment.diggCount += diggDelta;
                    cell.comment.userDigg = (diggDelta > 0);
                    // isAuthorMode returns false in this class, so authorDigg changes only if a
                    // subclass overrides it.
                    if (isAuthorMode()) {
                        cell.comment.authorDigg = (diggDelta > 0);
                    }
                }

                if (buryDelta != 0) {
                    cell.comment.buryCount += buryDelta;
                    cell.comment.userBury = (buryDelta > 0);
                }
            }
        }

        // comment list item need update
        refreshCell(msgId);
    }

    public boolean isAuthorMode() {
        return false;
    }

    /**
     * notifyDataSetChanged rebinds the whole list. The loop then also updates the presenter of
     * each visible row whose holder cellId equals the argument, which callers pass as a comment or
     * group id.
     */
    public void refreshCell(long cellId) {
        notifyDataSetChanged();
        ListView listView = listViewRef != null ? listViewRef.get() : null;
        if (listView == null) {
            return;
        }

        int firstPos = 0;
        int lastPos = listView.getChildCount();
        for (int posIndex = firstPos; posIndex < lastPos; posIndex++) {
            View childView = listView.getChildAt(posIndex);
            Object viewHolder = childView.getTag();
            if (!(viewHolder instanceof CommentViewHolder)) {
                continue;
            }
            CommentViewHolder cHolder = (CommentViewHolder) viewHolder;
            if (cHolder.cellId == cellId) {
                cHolder.presenter.update();
            }
        }
    }

    @Override
    public void removeById(long id) {
        // Only queues the id. The row showing that comment pulses on its next bind, and the
        // animation listener dequeues the id.
        animatedIds.add(id);
    }

    @Override
    public Object getCell(int position) {
        return cells == null ? null : getCommentCell(position);
    }

    @Override
    public void clearCells() {
        // Leaves cells in place. With an impression manager present, it first renumbers every
        // cell's positionOrder through getItem, then packs the pending impressions, clears them
        // from the manager and hands them to the save service.
        if (impressionManager != null) {
            // 更新每个评论的位置序号
            for (int i = 0; i < cells.size(); i++) {
                getItem(i);
            }

            IImpressionManagerCreateService impressionManagerCreateService =
                    ServiceManager.getService(IImpressionManagerCreateService.class);
            if (impressionManagerCreateService != null) {
                impressionManagerCreateService.saveImpressionData(impressionManager.packAndClearImpressions());
            }
        }
    }

    @Override
    public void setItems(List<Object> items) {
        if (extraItems == null) {
            extraItems = new ArrayList<>();
        }
        // Items accumulate across calls, and a null items argument makes addAll throw.
        extraItems.addAll(items);
        notifyDataSetChanged();
    }

    @Subscriber
    public void onAccountUpdate(final AccountUpdateEvent accountNotice) {
        throw null;
    }

    /**
     * 评论更新事件：actionType 1 为删除、6 为不喜欢；itemType 2 为评论、3 为回复
     */
    @Subscriber
    public void onCommentUpdateEvent(final CommentUpdateEvent event) throws JSONException {
        boolean needUpdate = false;
        // Each case acts only for one itemType, and action types without a case are ignored.
        switch (event.actionType) {
            case 1:
            case 6:
                if (event.itemType == 2) {
                    if (event.msgId > 0) {
                        Iterator<CommentCell> iterator = cells.iterator();
                        CommentCell cell;
                        while (iterator.hasNext()) {
                            cell = iterator.next();
                            // Top-level comments are matched by cellId, and every matching cell is
                            // removed. The id also goes into deletedIds, so a later setCells drops
                            // it again.
                            if (cell.cellId == event.msgId) {
                                deletedIds.add(event.msgId);
                                iterator.remove();
                                needUpdate = true;
                            }
                        }
                    }
                    if (needUpdate) {
                        refreshCell(event.msgId);
                    }
                    // The bridge is notified whether or not a loaded cell matched.
                    if (event.actionType == 1) {
                        StringLogUtils.postToJSBridge(1, "delete_comment", StringLogUtils.createJsonWithLong("comment_id",
                                event.msgId));
                    } else {
                        StringLogUtils.postToJSBridge(1, "dislike_comment", StringLogUtils.createJsonWithLong("comment_id",
                                event.msgId));
                    }
                } else if (event.itemType == 3) {
                    long groupId = event.groupId;
                    long msgId = event.msgId;
                    out:
                    for (CommentCell cell: cells) {
                        // For a reply, groupId names the parent comment. Each matching parent's
                        // replyCount drops even if the reply is not in its loaded mReplyList, and
                        // the labelled break ends both loops at the first reply removed.
                        if (cell.comment != null && cell.comment.id == groupId) {
                            cell.comment.replyCount--;
                            if (cell.comment.mReplyList != null && !cell.comment.mReplyList.isEmpty()) {
                             Iterator<CommentItem> iterator = cell.comment.mReplyList.iterator();
                             while (iterator.hasNext()) {
                                 if (iterator.next().id == msgId) {
                                     iterator.remove();
                                     needUpdate = true;
                                     break out;
                                 }
                             }
                            }
                        }
                    }
                    if (needUpdate) {
                        refreshCell(event.groupId);
                    }
                    if (event.actionType == 1) {
                        // The reply helper is called whether or not the reply was found locally.
                        CommentReplyActions.deleteReply(event.groupId, event.msgId);
                    } else {
                        CommentReplyActions.dislikeReply(event.groupId, event.msgId);
                    }
                }
                break;
            case 13 :
                if (event.itemType == 2) {
                    for (CommentCell cell: cells) {
                        if (cell == null || cell.comment == null) {
                            continue;
                        }
                        if (cell.comment.id == event.msgId) {
                            // A value of -1 means the field was not supplied, so only supplied
                            // counts overwrite. buryState 1 sets userBury, -1 clears it, and any
                            // other value keeps it.
                            if (event.forwardCount != -1) {
                                cell.comment.forwardCount = event.forwardCount;
                            }
                            if (event.replyCount != -1) {
                                cell.comment.replyCount = event.replyCount;
                            }
                            if (event.diggCount != -1) {
                                cell.comment.diggCount = event.diggCount;
                                cell.comment.userDigg = event.userDigg;
                                if (isAuthorMode()) {
                                    cell.comment.authorDigg = event.userDigg;
                                }
                            }
                            if (event.buryCount != -1) {
                                cell.comment.buryCount = event.buryCount;
                                if (event.buryState == -1) {
                                    cell.comment.userBury = false;
                                } else if (event.buryState == 1) {
                                    cell.comment.userBury = true;
                                }
                            }
                        }
                    }
                    refreshCell(event.msgId);
                }
                break;
            // Action 14 applies digg and bury deltas. Actions 2 and 3 add one reply or one forward
            // to the comment named by groupId.
            case 14 :
                if (event.itemType == 2) {
                    updateCommentCounts(event.msgId, 0, 0, event.diggDelta, event.buryDelta);
                }
                break;
            case 2 :
                if (event.itemType == 2) {
                    updateCommentCounts(event.groupId, 0, 1, 0, 0);
                }
                break;
            case 3 :
                if (event.itemType == 2) {
                    updateCommentCounts(event.groupId, 1, 0, 0, 0);
                }
                break;
            case 11 :
                if (event.itemType == 2) {
                    CommentItem comment = event.comment;
                    if (comment != null) {
                        for (CommentCell cell: cells) {
                            if (cell.comment != null && cell.comment.id == comment.id) {
                                // The event's comment object replaces the stored one, so the cell
                                // and the event now refer to the same instance.
                                cell.comment = comment;
                                needUpdate = true;
                            }
                        }
                    }
                    if (needUpdate) {
                        refreshCell(event.msgId);
                    }
                }
                break;
            case 12:
                // Only an event for this adapter's own group triggers a rebind.
                if (event.itemType == 1 &&
                        event.groupId == this.groupId) {
                    notifyDataSetChanged();
                }
                break;
            default:
                break;
            }
        }




    @Override
    public void onPause() {
        if (impressionManager != null) {
            impressionManager.pauseImpressions();
        }
    }

    @Override
    public void onResume() {
        if (this.impressionManager != null) {
            this.impressionManager.resumeImpressions();
        }

        notifyDataSetChanged();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // clearCells runs before unregistering, so pending impressions are saved before the
        // adapter stops receiving events.
        clearCells();
        BusProvider.unregister(this);
    }
}
