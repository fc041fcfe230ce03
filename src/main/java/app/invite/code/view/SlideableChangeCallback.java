/*
 * Pager callback that updates the owning view for the selected page, then tells its callback
 * whether the pager is slideable.
 */
package app.invite.code.view;

import androidx.viewpager2.widget.ViewPager2;

public final class SlideableChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final InvitationPagerView owner;

    public SlideableChangeCallback(InvitationPagerView invitationPagerView) {
        this.owner = invitationPagerView;
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.updateForPosition(position);
        // Position 0 gives true; any later page, such as 2, gives false.
        this.owner.getCallback().setSlideable(position == 0);
    }
}
