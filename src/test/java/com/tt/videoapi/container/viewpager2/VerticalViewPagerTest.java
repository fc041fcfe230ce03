package com.tt.videoapi.container.viewpager2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerticalViewPagerTest {
    @Test
    public void selectedPageReachesCallbacksAndCurrentItem() {
        VerticalViewPager pager = new VerticalViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View page = new View(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        final List<Integer> selected = new ArrayList<>();
        pager.registerOnPageChangeCallback(new VerticalViewPager.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });

        pager.setCurrentItem(3, false);
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(9, false);

        // PagerScrollListener keeps currentItem; a repeat selection is not dispatched and a page past
        // the end is clamped to the last one.
        assertEquals(4, pager.getCurrentItem());
        assertEquals(Arrays.asList(3, 4), selected);
    }
}
