/*
 * Test screen that shows the comment list of one fixed article group in a ListView. onCreate first
 * points a dialog helper at the group and creates its dialog. It then configures the list helper
 * with context, dialog helper, list view, adapter, page flags, group id, msg id and stick ids.
 * tryLoadComments is called only after all of these are set.
 */
package com.bytedance.components.comment.example;

import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.components.comment.commentlist.CommentListHelper;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.ugc.comment.R;

import app.comment.dialog.CommentDialogHelperImpl;

public class CommentTestActivity extends AppCompatActivity {

    public ListView listView;
    public long groupId = 6580977112314806788L;
    public DetailPageType detailPageType = DetailPageType.ARTICLE;

    public CommentListHelper commentListHelper = new CommentListHelper();
    public CommentDialogHelperImpl commentDialogHelper = new CommentDialogHelperImpl();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_test);

        listView = (ListView) findViewById(R.id.comment_listview);

        // pageGroupId is assigned before createDialog runs, so the dialog helper already holds the
        // group when the dialog is made.
        commentDialogHelper.pageGroupId = groupId;
        commentDialogHelper.createDialog(this, 1100);
        commentListHelper.setContext(this);
        commentListHelper.setCommentDialogHelper(commentDialogHelper);
        // The list view is bound before the adapter is initialised.
        commentListHelper.bindListView(listView, null);
        commentListHelper.initCommentAdapter(this, detailPageType);
        commentListHelper.setNeedJumpToComment(false);
        commentListHelper.setNeedShowCommentDialog(false);
        commentListHelper.setContext(this);
        commentListHelper.setGroupId(groupId);
        commentListHelper.setMsgId(0);
        commentListHelper.setStickCommentIds(null);
        // Loading is the last step, so every setting above is in place before the first request.
        commentListHelper.tryLoadComments();
    }

}
