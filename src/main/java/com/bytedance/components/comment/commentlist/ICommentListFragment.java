package com.bytedance.components.comment.commentlist;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.Keep;

import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.ICommentListHelper;

@Keep
public interface ICommentListFragment {

    /**
     * 获取ListView
     * @return listview
     */
    ListView getMainListView();

    /**
     * 添加listview header
     * @param view headerview
     */
    void addListViewHeader(View view);

    /**
     * 是否使用圆角背景
     * @param useRadiusBackground
     */
    void setUseRadiusBackground(boolean useRadiusBackground);

    @Deprecated
    void setAppendRelatedEnable(boolean enable, int cateId);

    /**
     * 添加get commentList 评论刷新状态 call back
     * @param callback
     */
    void addCommentListCallback(CommentListCallback callback);

    /**
     * 获取弹框对象
     * @return 弹框对象
     */
    ICommentDialogHelper getCommentDialogHelper();

    /**
     * 获取评论对象
     * @return
     */
    @Deprecated
    ICommentListHelper getCommentListHelper();

    /**
     * 弹起评论框
     * @param positon
     */
    void writeComment(int positon);

    /**
     * 设置评论内容容器状态监听回调
     */
    void setContainerListener(ICommentListContainerListener listener);

    /**
     * 框隐藏/弹出的监听
     */
    @Keep
    public interface ICommentListContainerListener{
        /**
         * Called when the comment container is hidden.
         */
        void onContainerHide();
        /**
         * Called when the comment container is shown.
         */
        void onContainerShow();
    }
}
