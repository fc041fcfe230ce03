/*
 * Shows a list of DialogShowItem rows pinned to the bottom of the screen at full width, with a
 * cancel button beneath. The items are stored at construction and only handed to a
 * UgcDialogAdapter in onCreate, inside a list decorated by UgcDialogDecoration. The cancel button
 * notifies the optional listener and then dismisses the dialog.
 */
package com.bytedance.ugc.ugcapi.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ugc.view.R;
import com.ss.android.account.utils.DebouncingOnClickListener;

import ui.widget.ActivityDialog;

import java.util.List;

public class UgcFullScreenBottomShowDialog extends ActivityDialog {

    private Context context;

    private RecyclerView itemList;
    private UgcDialogAdapter adapter;

    private TextView tvCancel;
    private List<DialogShowItem> moreItems;

    /**
     * Reports only the cancel button. Taps on rows go to each item's own action instead.
     */
    public interface IActionListener {

        void onCancelClick();
    }
    private IActionListener mListener;

    public void setActionListener(IActionListener listener) {
        mListener = listener;
    }

    public UgcFullScreenBottomShowDialog(Activity context, List<DialogShowItem> items) {
        super(context,R.style.report_dialog);
        this.context = context;
        this.moreItems = items;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugcbase_dialog_layout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Full width, content height and bottom gravity place the dialog as a sheet at the
        // screen's foot. The immersive sticky flag keeps the navigation bar hidden while it shows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.report_dialog_animation);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        itemList = (RecyclerView) findViewById(R.id.item_list);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemList.addItemDecoration(new UgcDialogDecoration(context));

        adapter = new UgcDialogAdapter();
        itemList.setAdapter(adapter);
        // The adapter holds the caller's list itself, not a copy, so later changes to that list
        // appear after another notify.
        adapter.dialogItems = moreItems;
        adapter.notifyDataSetChanged();

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener runs before dismiss, and the dialog closes even when no listener
                // was set.
                if(mListener != null) {
                    mListener.onCancelClick();
                }
                dismiss();
            }
        });
    }
}
