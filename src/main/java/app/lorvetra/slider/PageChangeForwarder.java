/*
 * Relays ViewPager page selections to ImageSlider.selectDot, so the slider's dots follow both
 * swipes and programmatic page changes.
 */
package app.lorvetra.slider;

import androidx.viewpager.widget.ViewPager;

public class PageChangeForwarder extends ViewPager.SimpleOnPageChangeListener {

    public final ImageSlider owner;

    public PageChangeForwarder(ImageSlider owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.selectDot(position);
    }
}
