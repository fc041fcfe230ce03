/*
 * Result callback that ignores its arguments and posts a renderFlags call to the user info view,
 * so the redraw runs later from the view's message queue and the callback returns null at once.
 */
package app.comment.list;

import com.bytedance.components.comment.widget.CommentUserInfoView;

import app.common.json.ResultCallback;

import java.util.List;

public class DeferredRefreshCallback implements ResultCallback {
     public final CommentUserInfoView userInfoView;
     public final List items;
     public final int position;

     public DeferredRefreshCallback( CommentUserInfoView view,  List data, int pos) {
        this.userInfoView = view;
        this.items = data;
        this.position = pos;
    }

    @Override
    public Object onCallback(  Object... params) {
        userInfoView.post(new Runnable() {
            @Override
            public void run() {
                // The stored position is shifted down by one, e.g. 3 renders index 2.
                userInfoView.renderFlags(items, position - 1);
            }
        });
        return null;
    }
}
