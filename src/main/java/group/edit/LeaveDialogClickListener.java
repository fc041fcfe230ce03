/*
 * Asks the group edit view's callback to show the leave dialog when clicked.
 */
package group.edit;

import android.view.View;

public final class LeaveDialogClickListener implements View.OnClickListener {
    public final GroupEditView host;

    public LeaveDialogClickListener(GroupEditView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callback.showLeaveDialog();
    }
}
