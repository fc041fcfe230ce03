/*
 * Attach-state listener for RecyclerView children; on attach it reads the child's layout params as
 * RecyclerView.LayoutParams and their width, and detaching does nothing.
 */
package app.view.pager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.videoapi.container.viewpager2.VerticalViewPager;

public class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public ChildAttachListener(VerticalViewPager pager) {
    }
    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // The cast throws ClassCastException if a child carries layout params of another type.
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int width = lp.width;
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
    }
}
