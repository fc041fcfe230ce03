/*
 * Finishes the activity that hosts the group creation page when clicked, which closes the whole
 * screen and not just the page.
 */
package app.community.create;

import android.view.View;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final GroupCreatePage host;

    public CloseActivityClickListener(GroupCreatePage host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getActivity().finish();
    }
}
