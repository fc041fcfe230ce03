/*
 * Forwards visibility changes from a RecyclerView item to each view inside it that implements
 * VisibilityListener. collectCellViews walks the item view tree and caches those listeners in
 * cellViews, and dispatchVisibility notifies them and then the single cellView, if set. Once
 * registered with a lifecycle, the holder dispatches false on pause and true on resume. Subclasses
 * fill the item view from a ViewNode in bindCell.
 */
package com.ss.android.lorvetra.views.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.lorvetra.uimanager.BaseViewManager;

import app.lorvetra.page.PageInflater;
import app.lorvetra.page.ViewNode;
import ui.layout.VisibilityListener;

import java.util.LinkedList;
import java.util.List;

public abstract class LorveTraBaseViewHolder extends RecyclerView.ViewHolder implements
    LifecycleObserver {

  public boolean visible;

  public boolean initialized = false;
  public BaseViewManager viewManager;
  /**
   * Created on the first listener found, so it stays null for a tree with none, which
   * dispatchVisibility checks for.
   */
  public List<VisibilityListener> cellViews;
  public VisibilityListener cellView;

  public LorveTraBaseViewHolder(View itemView, BaseViewManager viewManager) {
    super(itemView);
    this.viewManager = viewManager;
  }

  /**
   * Pre-order walk, so a parent listener is added and notified before its descendants. Entries are
   * only appended, so walking the same tree twice notifies each listener twice.
   */
  public final void collectCellViews(View view) {
    if (view instanceof VisibilityListener) {
      VisibilityListener cellView = (VisibilityListener) view;
      if (cellViews == null) {
        cellViews = new LinkedList<>();
      }
      cellViews.add(cellView);
    }
    if (view instanceof ViewGroup) {
      ViewGroup root = (ViewGroup) view;
      for (int i = 0; i < root.getChildCount(); i++) {
        collectCellViews(root.getChildAt(i));
      }
    }
  }

  public final void dispatchVisibility(boolean visible) {
    if (cellViews != null && !cellViews.isEmpty()) {
      for (VisibilityListener cellView : cellViews) {
        cellView.onVisibilityChanged(visible);
      }
    }
    if (cellView != null) {
      cellView.onVisibilityChanged(visible);
    }
  }

  public abstract void bindCell(PageInflater factory, ViewNode cell);

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onCellInvisible() {
    dispatchVisibility(false);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onCellVisible() {
    dispatchVisibility(true);
  }
}
