/*
 * Binds a ViewNode onto the holder's existing item view: it looks up the manager for the node's
 * tag, applies the node's props with the holder's own manager as parent, then binds the child
 * nodes. InflateException is reported, not rethrown.
 */
package com.ss.android.lorvetra.views.recyclerview;

import android.view.InflateException;
import android.view.View;

import com.ss.android.lorvetra.uimanager.BaseViewManager;

import app.detail.util.LorveTraUtils;
import app.lorvetra.page.PageInflater;
import app.lorvetra.page.ViewNode;

import java.util.Objects;

public class LorveTraNormalViewHolder extends LorveTraBaseViewHolder {

  public LorveTraNormalViewHolder(View itemView, BaseViewManager viewManager) {
    super(itemView, viewManager);
  }

  @Override
  public void bindCell(PageInflater inflater, ViewNode cell) {
    View view = this.itemView;
    BaseViewManager parentManager = viewManager;
    // A null inflater throws NullPointerException before any binding starts.
    Objects.requireNonNull(inflater);
    try {
      // This local shadows the field, which stays the parent manager passed to the constructor.
      BaseViewManager viewManager = inflater.getManager(cell.tagName);
      inflater.applyAttributes(view, viewManager, parentManager, cell.props);
      inflater.bindChildViews(view, viewManager, cell.children);
    } catch (InflateException ex) {
      LorveTraUtils.reportThrowableWithMessage(ex, "bindNormalCell失败！");
    }
  }
}
