/*
 * Clears the group-name input's edit text on each click by replacing its contents with an empty
 * string.
 */
package app.ui.component.input;

import android.view.View;

public final class ClearTextClickListener implements View.OnClickListener {
    public final GroupNameField.GroupNameInput holder;

    @Override
    public final void onClick(View view) {
        holder.getEditText().setText("");
    }

    public ClearTextClickListener(GroupNameField.GroupNameInput holder) {
        this.holder = holder;
    }
}
