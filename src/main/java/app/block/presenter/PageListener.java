package app.block.presenter;

/** Receives a detail pager's page events (see VerticalRecyclerPager.addPageListener). */
public interface PageListener {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);
}
