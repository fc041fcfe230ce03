/*
 * Opens the profile of the tapped digg user through the IUserProfileService obtained from
 * ServiceManager. The user is looked up by position in the presenter's current items. Tracking
 * extras are copied from the fragment's arguments, along with a nested bundle that names the
 * comment.
 */
package comment.digglist.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.service.IUserProfileService;
import com.bytedance.news.common.service.manager.ServiceManager;

import app.common.json.CommentListManager;

import java.util.List;

public class UserItemClickListener implements AdapterView.OnItemClickListener {

    public final DiggListFragment fragment;

    public UserItemClickListener(DiggListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommentListManager presenter = fragment.presenter;
        if (presenter == null) {
            return;
        }
        List<CommentUser> users = presenter.getItems();
        // Positions past the loaded users, such as the anonymous footer row, are ignored.
        if (position < users.size()) {
            CommentUser commentUser = users.get(position);
            IUserProfileService userProfileSrv = ServiceManager.getService(IUserProfileService.class);
            if (userProfileSrv != null) {
                Context context = fragment.getContext();
                long userId = commentUser.userId;
                Bundle extras = new Bundle();
                // Each value is string-concatenated, so a missing argument is passed as the text
                // null rather than omitted.
                if (fragment.arguments != null) {
                    extras.putString("from_page", "" + fragment.arguments.get("from_page"));
                    extras.putString("refer", "" + fragment.arguments.get("refer"));
                    extras.putString("to_user_id", "" + fragment.arguments.get("to_user_id"));
                    extras.putString("group_id", "" + fragment.arguments.get("group_id"));
                    extras.putString("category_name", "" + fragment.arguments.get("category_name"));
                }
                // Nested under comment_extra, with the commentId that onCreate parsed sent as a
                // string.
                Bundle commentExtra = new Bundle();
                commentExtra.putString("comment_id", fragment.commentId + "");
                commentExtra.putString("comment_type", "comment");
                commentExtra.putString("comment_position", "comment_detail");
                extras.putBundle("comment_extra", commentExtra);
                userProfileSrv.viewUserProfile(context, userId, extras);
            }
        }
    }
}
