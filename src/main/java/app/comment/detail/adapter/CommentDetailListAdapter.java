package app.comment.detail.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.components.comment.NormalCommentViewHolder;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.ReplyCell;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.IPreviewImageEnterListener;
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.comment.list.SectionListAdapter;
import app.comment.list.type.CommentListType;
import app.comment.query.CommentDetailQueryPresenter;
import app.comment.reply.ui.ReplyItemSlice;
import app.common.util.CommentUtils;
import app.slice.core.SliceGroup;
import comment.action3.CommentActionListener;
import comment.callback.ReplyCallback;
import comment.core.config.CommentStyleConfig;

/**
 * The replies of the comment detail page in three titled sections: the stuck replies (untitled),
 * the hot ones and all the others. cells holds the rows in that order; SectionListAdapter adds a
 * title row before each non-empty section.
 */
public class CommentDetailListAdapter extends SectionListAdapter<String> {
    public final Context context3;
    public final Activity activity;
    public final FragmentActivityRef fragmentActivityRef;
    public final CommentActionListener actionListener;
    public final ICommentDiggViewHelper diggViewHelper;
    public final ReplyCallback replyCallback;
    public final ImpressionManager impressionManager;
    public final ImpressionGroup impressionGroup;

    public final CopyOnWriteArrayList<ReplyCell> topCells = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ReplyCell> hotCells = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ReplyCell> allCells = new CopyOnWriteArrayList<>();
    /** Every row in list order: top, hot, then all. */
    public final CopyOnWriteArrayList<ReplyCell> cells = new CopyOnWriteArrayList<>();
    /** Task ids of replies whose sending was given up; such replies are not shown again. */
    public final Set<Long> removedTaskIds = new HashSet<>();
    /** Replies added here that pulse once when first shown. */
    public final Set<Long> pendingHighlightIds = new HashSet<>();

    public boolean nightMode;
    public CommentStyleConfig footerUiConfig;
    public DetailPageType detailPageType;
    public int sceneType;
    /** The id of the comment whose replies these are. */
    public long itemId;
    public IPreviewImageEnterListener previewListener;

    public CommentDetailListAdapter(Activity activity, FragmentActivityRef fragmentActivityRef,
                                    CommentActionListener actionListener, ICommentDiggViewHelper diggViewHelper,
                                    ReplyCallback replyCallback, ImpressionManager impressionManager,
                                    ImpressionGroup impressionGroup) {
        super(activity);
        this.context3 = activity;
        this.activity = activity;
        this.fragmentActivityRef = fragmentActivityRef;
        this.actionListener = actionListener;
        this.diggViewHelper = diggViewHelper;
        this.replyCallback = replyCallback;
        this.impressionManager = impressionManager;
        this.impressionGroup = impressionGroup;
    }

    public void setOnPreviewListener(IPreviewImageEnterListener listener) {
        this.previewListener = listener;
    }

    public CommentDetailListAdapter setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        return this;
    }

    public CommentDetailListAdapter setFooterUiConfig(CommentStyleConfig config) {
        this.footerUiConfig = config;
        return this;
    }

    public CommentDetailListAdapter setDetailPageType(DetailPageType type) {
        this.detailPageType = type;
        return this;
    }

    public CommentDetailListAdapter setSceneInfo(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public List<ReplyCell> getCells() {
        return cells;
    }

    /** The main reply list, where newly published replies go. */
    public List<ReplyCell> getBottomCells() {
        return allCells;
    }

    public int getReplyCount() {
        return cells.size();
    }

    /**
     * Adds a loaded page: the stuck and hot replies replace what was there when the page has any,
     * the others are appended. Replies already held (by id) or given up (by task id) are skipped.
     */
    public void mergeCells(List<ReplyCell> replies, List<ReplyCell> hotReplies, List<ReplyCell> stickReplies) {
        if (stickReplies != null && !stickReplies.isEmpty()) {
            topCells.clear();
            appendNew(topCells, stickReplies);
        }
        if (hotReplies != null && !hotReplies.isEmpty()) {
            hotCells.clear();
            appendNew(hotCells, hotReplies);
        }
        if (replies != null) {
            appendNew(allCells, replies);
        }
        rebuildCells();
        notifyDataSetChanged();
    }

    private void appendNew(List<ReplyCell> target, List<ReplyCell> source) {
        for (ReplyCell cell : source) {
            if (cell == null || cell.replyItem == null) {
                continue;
            }
            if (removedTaskIds.contains(cell.replyItem.taskId) || indexOf(target, cell.replyItem.id) >= 0) {
                continue;
            }
            target.add(cell);
        }
    }

    private static int indexOf(List<ReplyCell> list, long replyId) {
        for (int i = 0; i < list.size(); i++) {
            ReplyCell cell = list.get(i);
            if (cell != null && cell.replyItem != null && cell.replyItem.id == replyId) {
                return i;
            }
        }
        return -1;
    }

    private void rebuildCells() {
        cells.clear();
        cells.addAll(topCells);
        cells.addAll(hotCells);
        cells.addAll(allCells);
    }

    /**
     * A new reply goes right after the reply it answers, or first in the main list.
     */
    public void addReply(ReplyCell cell) {
        if (cell == null || cell.replyItem == null) {
            return;
        }
        int index = 0;
        ReplyItem item = cell.replyItem;
        if (item.isReplyToReply()) {
            int parent = indexOf(allCells, item.replyToReply.id);
            if (parent >= 0) {
                index = parent + 1;
            }
        }
        allCells.add(index, cell);
        pendingHighlightIds.add(item.id);
        rebuildCells();
        notifyDataSetChanged();
    }

    /** The list position (section titles counted) of the given reply, or -1. */
    public int indexOfReplyTo(ReplyItem replyItem) {
        if (replyItem == null) {
            return -1;
        }
        int row = indexOf(cells, replyItem.id);
        if (row < 0) {
            return -1;
        }
        rebuild();
        int passed = 0;
        for (int section = 0; section < sectionCount; section++) {
            int count = sections.get(section).count;
            if (row < passed + count) {
                return row + section + 1;
            }
            passed += count;
        }
        return row;
    }

    public ReplyCell findBottomCell(long replyId) {
        int index = indexOf(allCells, replyId);
        return index >= 0 ? allCells.get(index) : null;
    }

    public void removeByTaskId(long taskId) {
        for (List<ReplyCell> list : new List[]{topCells, hotCells, allCells}) {
            for (ReplyCell cell : list) {
                if (cell != null && cell.replyItem != null && cell.replyItem.taskId == taskId) {
                    list.remove(cell);
                }
            }
        }
        rebuildCells();
    }

    public void removeReply(long replyId) {
        for (List<ReplyCell> list : new List[]{topCells, hotCells, allCells}) {
            int index = indexOf(list, replyId);
            if (index >= 0) {
                list.remove(index);
            }
        }
        rebuildCells();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        return cells.isEmpty();
    }

    @Override
    public View getRowView(int position, View convertView, ViewGroup parent, boolean first, boolean last) {
        ReplyCell replyCell = cells.get(position);
        replyCell.positionOrder = position + 1;
        NormalCommentViewHolder holder;
        SliceGroup slice;
        Object tag = convertView != null ? convertView.getTag() : null;
        if (tag instanceof NormalCommentViewHolder) {
            holder = (NormalCommentViewHolder) tag;
            slice = holder.getSliceGroup();
        } else {
            slice = new ReplyItemSlice(context3);
            ViewGroup rootView = slice.createView(LayoutInflater.from(context3), parent);
            holder = new NormalCommentViewHolder(slice, rootView, 0, 0, impressionManager, impressionGroup);
            holder.itemView.setTag(holder);
        }
        ReplyItem replyItem = replyCell.replyItem;
        holder.cellId = replyItem != null ? replyItem.id : 0;
        holder.setHighlightBackground();

        UpdateItem updateItem = CommentDetailQueryPresenter.getInstance().getUpdateItem(itemId);
        if (updateItem == null) {
            updateItem = new UpdateItem();
            updateItem.id = itemId;
        }
        CommentState commentState = replyItem != null && replyItem.commentState != null ? replyItem.commentState : new CommentState();
        slice.putTypedData(replyItem);
        slice.putTypedData(CommentListType.COMMENT_DETAIL);
        slice.putTypedData(commentState);
        slice.putTypedData(updateItem);
        slice.putTypedData(actionListener != null ? actionListener : CommentUtils.commentFacadeFallback);
        slice.putTypedData(fragmentActivityRef);
        slice.putTypedData(diggViewHelper);
        slice.putTypedData(replyCallback);
        slice.putData(Integer.class, "scene_type", sceneType);
        slice.putData(Integer.class, "position_in_list", replyCell.positionOrder);
        slice.putData(Boolean.class, "is_night_mode", nightMode);
        slice.update();

        View itemView = holder.itemView;
        if (replyItem != null && commentState.sendState == 0 && pendingHighlightIds.remove(replyItem.id)) {
            Drawable background = itemView.getBackground();
            Animator animator = CommentUtils.createColorPulseAnimator(itemView, 0L, 15263976, -1513240, 200, 300);
            if (animator != null) {
                animator.addListener(new BackgroundResetListener(this, itemView, background));
                animator.start();
            }
        }
        if (replyItem != null && commentState.sendState == 0) {
            holder.bindImpressionItem(replyCell);
        }
        return itemView;
    }
}
