package com.bytedance.ugc.dockerview.bottom;

import android.view.View;

import com.bytedance.article.common.model.digg.DynamicIconResModel;
import com.bytedance.article.common.ui.DiggLayout;
import com.bytedance.ugc.dockerview.coterie.DiggBuryLayout;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.ui.dorvetia.OnDorveTiaClickListener;

/**
 * The action bar under a UGC feed cell: comment, forward, share, digg and bury, with their counts.
 */
public interface U12BottomLayout {
    DiggLayout getDiggLayout();

    View getCommentLayout();

    void setCommentCount(String count);

    void setForwardCount(String count);

    void setDiggCount(String count);

    void setOnCommentClickListener(DebouncingOnClickListener listener);

    void setOnShareClickListener(DebouncingOnClickListener listener);

    void setOnForwardClickListener(DebouncingOnClickListener listener);

    void setOnDiggClickListener(OnDorveTiaClickListener listener);

    void setDiggClickListener(DiggBuryLayout.IDiggClickListener listener);

    void setBuryShow(boolean show);

    void setDigged(boolean animShow);

    void setOnBuryClickListener(DebouncingOnClickListener listener);

    void setBuryClickListener(DiggBuryLayout.IBuryClickListener listener);

    void setOnWriteCommentClickListener(DebouncingOnClickListener listener);

    void setOnDislikeClickListener(DebouncingOnClickListener listener);

    void setOnFavorClickListener(DebouncingOnClickListener listener);

    void setUIVisibility(int visibility);

    void setShowShareView(boolean showShareView);

    void setDynamicDiggIconInfo(DynamicIconResModel dynamicIconResModel);

    void setOnHotInnerLynxDoChangeListener(OnHotInnerLynxDoChangeListener hotInnerLynxDoChangeListener);

    void setGroupId(long groupId);

    void setGroupIdMapStr(String mapStr);
}
