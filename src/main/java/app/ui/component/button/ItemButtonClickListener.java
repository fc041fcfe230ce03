/*
 * On click, looks up the title view's current data and calls its block with that same data; null
 * data means nothing happens.
 */
package app.ui.component.button;

import android.view.View;

public final class ItemButtonClickListener implements View.OnClickListener {
    public final TitleItemView host;

    @Override
    public final void onClick(View v) {
        TypedTitleData data = this.host.getData();
        if (data != null) {
            data.getBlock().invoke(data);
        }
    }

    public ItemButtonClickListener(TitleItemView host) {
        this.host = host;
    }
}
