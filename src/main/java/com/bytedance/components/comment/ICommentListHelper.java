/*
 * Declares how a host page drives a comment list. It covers lifecycle callbacks from onCreate to
 * onDestroy, identifiers such as group and service id set before loading, load and reload entry
 * points, jump-to-comment and dialog triggers, and timing queries. It links to the dialog side
 * through setCommentDialogHelper. The list-specific subinterfaces add binding to a ListView or
 * RecyclerView. getListOrRecyclerView returns a plain View so this shared contract works for
 * either kind of list.
 */
package com.bytedance.components.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.IEnterCommentChecker;
import com.bytedance.components.comment.commentlist.CommentListCallback;
import com.bytedance.components.comment.commentlist.ICommentListScrollEndListener;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.network.tabcomments.MediaCommentListListener;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;

import org.jetbrains.annotations.Nullable;

/**
 * As with the dialog helper, Keep shields this interface from removal or renaming by code
 * shrinking.
 */
@Keep
public interface ICommentListHelper {

    void onResume();

    void onStop();

    void onPause();

    void setCategoryName(String categoryName);

    void setGroupId(long mGroupId);

    void setServiceId(long serviceId);

    void setFirstRequestCount(int firstRequestCount);

    void setIsVisibleToUser(boolean isVisibleToUser);

    void jumpToComment();

    void setNeedJumpToComment(boolean needJumpToComment);

    void loadComment();

    void setHalfScreenFragmentContainer(HalfScreenFragmentContainerGroup group);

    void setContext(Context context);

    void setFragmentActivityRef(FragmentActivityRef ref);

    void setStickCommentIds(long[] stickIds);

    void remarkStickComments();

    void setZzIds(long[] zzIds);

    void setEnterCommentChecker(IEnterCommentChecker checker);

    void refreshTextSize();

    void refreshTheme();

    /**
     * Overloads the no-argument loadComment and adds a visibility flag supplied by the caller.
     */
    void loadComment(boolean isViewVisible);

    void refreshLocalData();

    void reloadComment();

    void onDestroy();

    void onCreate();

    void hideComment();

    boolean showComment();

    void clearData();

    void tryLoadComments();

    void tryUpdateCommentEnterState();

    void tryJumpToComment();

    void setJumpToCommentEnable(boolean jumpToCommentEnable);

    void setNeedShowCommentDialog(boolean showCommentDialog);

    void tryShowCommentDialog();

    void showCommentDialog();

    long getStayCommentTimeAndReset();

    /**
     * Takes the reset choice as a parameter, whereas getStayCommentTimeAndReset takes none.
     */
    long getStayNotCommentDetailPageTime(boolean resetStayTime);

    /**
     * Returns a boolean, following the Android dispatchTouchEvent convention of reporting whether
     * the event was consumed.
     */
    boolean dispatchTouchEvent(MotionEvent event);

    HalfScreenFragmentContainerGroup getHalfScreenFragmentContainerGroup();

    void setMsgId(long msgId);

    void setAutoLoadMore(boolean autoLoadMore);

    void setMediaCommentListListener(MediaCommentListListener listener);

    void setForceBanForward(boolean forceBanForward);
    void setForceBanConfig(CommentBanStateModel banConfig);
    void setCallback(CommentListCallback callback);
    void setCommentDialogHelper(ICommentDialogHelper dialogHelper);

    boolean getAppendRelatedEnable();
    void setAppendRelatedEnable(boolean appendRelatedEnable);
    /**
     * The Nullable here comes from org.jetbrains.annotations, not androidx, and both subinterfaces
     * redeclare this method with the same annotation.
     */
    void openCommentListPage(@Nullable Bundle bundle);

    void initCommentAdapter(Activity activity, DetailPageType type);
    void setListScrollEndListener(ICommentListScrollEndListener listScrollEndListener);
    View getListOrRecyclerView();

    int getCommentListDataCount();

    View getMyFirstVisibleCommentView();
}
