/*
 * Placeholder holder whose bindCell does nothing; it passes null to the base, so its viewManager
 * is null whatever the caller supplies.
 */
package com.ss.android.lorvetra.views.recyclerview;

import android.view.View;

import com.ss.android.lorvetra.uimanager.BaseViewManager;

import app.lorvetra.page.PageInflater;
import app.lorvetra.page.ViewNode;

public class LorveTraEmptyViewHolder extends LorveTraBaseViewHolder {

  public LorveTraEmptyViewHolder(View itemView, BaseViewManager viewManager) {
    super(itemView, null);
  }

  @Override
  public void bindCell(PageInflater factory, ViewNode cell) {

  }
}
