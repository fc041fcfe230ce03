/*
 * A vertical panel that inflates a layout holding a seven-column emoji grid and a delete button.
 * init sets up a GridLayoutManager whose span lookup asks the adapter for each item's view type,
 * so type 0 takes one cell and any other type takes a whole row. Each time the board itself
 * becomes visible, it reloads the adapter's recent list from EmojiManager and refreshes the grid.
 * One listener, given through setOnEmojiItemClickListener, serves both the grid items and the
 * delete button.
 */
package com.ss.android.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.emoji.EmojiManager;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.emoji.R;
import com.ss.android.emoji.listener.OnEmojiItemClickListener;

import emoji.adapter.EmojiAdapter;

public class EmojiBoard extends LinearLayout {
    /**
     * Created when the field is initialized, so it already exists when init runs from each
     * constructor and the span lookup reads it.
     */
    private EmojiAdapter allEmojiAdapter = new EmojiAdapter();
    private RecyclerView allEmojiRecyclerView;
    private View deleteEmojiBtn;

    public EmojiBoard(Context context) {
        super(context);
        init();
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_board, this);
        allEmojiRecyclerView = findViewById(R.id.emoji_all_list);
        deleteEmojiBtn = findViewById(R.id.emoji_delete_btn);
        // The 7 columns here must match the 7 returned by getSpanSize, or full-row items would no
        // longer fill exactly one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // emoji items take one cell, any other item spans the whole row
                return allEmojiAdapter.getItemViewType(position) == 0 ?
                        1 : 7;
            }
        });
        allEmojiRecyclerView.setLayoutManager(manager);
        allEmojiRecyclerView.setAdapter(allEmojiAdapter);
    }

    public void onNightModeChanged(boolean isNightMode) {
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Changes that come from ancestor views are ignored, and so is hiding.
        if (changedView == this && visibility == View.VISIBLE) {
            allEmojiAdapter.setRecentEmojis(EmojiManager.getInstance(
                    ServiceManager.getService(AppCommonContext.class).getContext()).getAllEmojis());
            // getRecentEmojis must return a non-null list here; the header flag is on only when
            // that list has items.
            allEmojiAdapter.setHasRecent(!allEmojiAdapter.getRecentEmojis().isEmpty());
            // A full refresh, because both the item list and the recent flag may have changed.
            allEmojiAdapter.notifyDataSetChanged();
        }
    }

    public void setHeight(int height) {
        int minHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.emoji_board_min_height);
        // A height at or below the emoji_board_min_height dimension leaves the current layout
        // unchanged; for example, with a 200 px minimum, setHeight(200) does nothing.
        if (height <= minHeight) {
            return; // height is illegal
        }
        UIUtils.updateLayout(this, -3, height);
    }

    public void setOnEmojiItemClickListener(final OnEmojiItemClickListener clickListener) {
        allEmojiAdapter.setItemClickListener(clickListener);
        deleteEmojiBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is accepted; the button then does nothing, and the adapter also
                // receives null.
                if (clickListener != null) {
                    clickListener.onEmojiDeleteItemClick();
                }
            }
        });
    }
}
