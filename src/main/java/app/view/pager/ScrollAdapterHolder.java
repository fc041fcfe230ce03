/*
 * Keeps the ScrollEventAdapter passed to the constructor in the final scrollAdapter field, so the
 * reference cannot be reassigned after construction.
 */
package app.view.pager;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.videoapi.container.viewpager2.ScrollEventAdapter;
import com.tt.videoapi.container.viewpager2.VerticalViewPager;

public final class ScrollAdapterHolder {
    public final ScrollEventAdapter scrollAdapter;

    public ScrollAdapterHolder(
            VerticalViewPager pager,
            ScrollEventAdapter scrollEventAdapter,
            RecyclerView recyclerView) {
        scrollAdapter = scrollEventAdapter;
    }
}
