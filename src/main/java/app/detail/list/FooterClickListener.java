/*
 * Forwards clicks on the footer to its owner's presenter by calling loadMore.
 */
package app.detail.list;

import android.view.View;

public class FooterClickListener implements View.OnClickListener {
    public final FooterView owner;

    public FooterClickListener(FooterView footerView) {
        owner = footerView;
    }

    @Override
    public void onClick(View view) {
        owner.presenter.loadMore();
    }
}
