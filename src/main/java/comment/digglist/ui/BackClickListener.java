/*
 * Close handler for the digg list title bar: a throttled click triggers the host activity's back
 * press, and does nothing once the fragment is detached.
 */
package comment.digglist.ui;

import android.view.View;

import app.common.json.ThrottledClickListener;

public class BackClickListener extends ThrottledClickListener {

    public final DiggListFragment fragment;

    public BackClickListener(DiggListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThrottledClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
