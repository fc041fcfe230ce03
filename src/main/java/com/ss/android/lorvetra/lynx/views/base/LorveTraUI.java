/*
 * Base Lynx UI wrapper that hands anchor type and integer visibility to a delegate built around
 * the view, records that props have been applied at least once, and tags the view with its UI
 * name.
 */
package com.ss.android.lorvetra.lynx.views.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.lynx.tasm.behavior.LynxProp;
import com.lynx.tasm.behavior.ui.LynxUI;
import com.ss.android.lorvetra.lynx.R;

import app.player.components.props.GenericViewProps;
import app.player.components.props.ViewProps;

public class LorveTraUI<T extends View> extends LynxUI<T> implements ViewProps {

  public LorveTraUI(Context context) {
    super(context);
  }

  public ViewProps anchorDelegate;

  public boolean propsUpdated = false;

  /**
   * Creates the delegate that handles anchor type and visibility.
   */
  @Override
  public void initialize() {
    super.initialize();
    // Built from mView after super.initialize(); setAnchorType and setVisibility(int) dereference
    // it, so they must not run before this.
    anchorDelegate = new GenericViewProps<>(mView);
  }

  /**
   * Set the anchor type.
   *
   * @param anchorType anchor type
   */
  @Override
  public void setAnchorType(int anchorType) {
    anchorDelegate.setAnchorType(anchorType);
  }

  @CallSuper
  @Override
  public void onPropsUpdated() {
    boolean superUpdated = propsUpdated;
    super.onPropsUpdated();
    // The flag only goes from false to true and is never reset here.
    if (!propsUpdated) {
      propsUpdated = true;
    }
  }

  @Override
  @LynxProp(name = "visible", defaultInt = 1)
  public void setVisibility(int vis) {
    anchorDelegate.setVisibility(vis);
  }

  @Override
  public void setName(@Nullable String name) {
    super.setName(name);
    T view = getView();
    // A null or empty name leaves any tag set earlier on the view.
    if (null != view && !TextUtils.isEmpty(name)) {
      view.setTag(R.id.tag_ui_name, name);
    }
  }
}
