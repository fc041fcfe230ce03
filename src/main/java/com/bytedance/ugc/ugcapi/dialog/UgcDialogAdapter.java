/*
 * Binds a list of DialogShowItem entries to rows of a RecyclerView, with one inflated row per
 * entry. Each row shows the entry's name and is colored by its enabled flag. A positive height or
 * text size on the entry overrides the layout's value. A click on the row container runs the
 * entry's action. Callers assign the list field directly and then notify the adapter.
 */
package com.bytedance.ugc.ugcapi.dialog;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ugc.view.R;
import com.ss.android.account.utils.DebouncingOnClickListener;

import java.util.List;

public class UgcDialogAdapter extends RecyclerView.Adapter {
    /**
     * A null list makes getItemCount report zero. A null entry inside the list leaves its row as
     * it was inflated or recycled.
     */
    public List<DialogShowItem> dialogItems;

    public static class DialogViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView itemText;

        public DialogViewHolder(View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.tv_item);
            container = itemView.findViewById(R.id.container);
        }
    }

    @Override
    public int getItemCount() {
        return dialogItems == null ? 0 : dialogItems.size();
    }

    /**
     * The row is inflated without attaching it, so RecyclerView adds it itself. onCreateViewHolder
     * delegates here for every view type.
     */
    public DialogViewHolder createDialogViewHolder(ViewGroup parent){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ugcbase_dialog,parent,false);
        return new DialogViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DialogViewHolder dialogViewHolder = (DialogViewHolder)holder;
        final DialogShowItem item = dialogItems.get(position);
        if(item!=null) {
            dialogViewHolder.itemText.setText(item.name);
            if(item.enable) {
                // The enabled color comes from the app-wide context in the service manager. If
                // that service or its context is missing, the text keeps its current color.
                AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
                if(appCommonContext != null && appCommonContext.getContext() != null) {
                    dialogViewHolder.itemText.setTextColor(appCommonContext.getContext().getResources().getColor(R.color.ssxinzi1));
                }
            }else{
                dialogViewHolder.itemText.setTextColor(Color.parseColor("#999999"));
            }
            // Zero or negative values mean "leave as is", so a row's height or text size changes
            // only when the entry supplies a positive number.
            if(item.height > 0) {
                ViewGroup.LayoutParams layoutParams = dialogViewHolder.container.getLayoutParams();
                layoutParams.height = item.height;
                dialogViewHolder.container.setLayoutParams(layoutParams);
            }
            if(item.textSize > 0) {
                dialogViewHolder.itemText.setTextSize(item.textSize);
            }
            if(item.clickable) {
                // The listener captures this entry, so a rebound holder gets a new listener aimed
                // at its new entry. A null action makes the tap do nothing.
                dialogViewHolder.container.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if(item.action != null) {
                            item.action.onAction();
                        }
                    }
                });
            }else{
                dialogViewHolder.container.setClickable(false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDialogViewHolder(parent);
    }
}
