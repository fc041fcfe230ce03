/*
 * Pager callback: on each page selection the owning view first updates itself for the position,
 * and then its callback is told of the change.
 */
package app.invite.code.view;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final InvitationPagerView owner;

    public PageChangeCallback(InvitationPagerView invitationPagerView) {
        this.owner = invitationPagerView;
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.updateForPosition(position);
        this.owner.getCallback().onPageChanged(position);
    }
}
