/*
 * A base image UI that implements ViewProps by forwarding the visibility and anchor calls to a
 * GenericViewProps built over the view in initialize. It also sets hasUpdatedProps after its first
 * props update.
 */
package com.ss.android.lorvetra.lynx.views.image;

import androidx.annotation.CallSuper;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.LynxProp;
import com.lynx.tasm.ui.image.FrescoImageView;
import com.lynx.tasm.ui.image.UIImage;

import app.player.components.props.GenericViewProps;
import app.player.components.props.ViewProps;

public abstract class LorveTraFrescoImageComponent$BaseLorveTraImageUI <T extends FrescoImageView> extends UIImage<T> implements ViewProps {

  public boolean hasUpdatedProps;
  public ViewProps visibilityController;

  protected LorveTraFrescoImageComponent$BaseLorveTraImageUI(LynxContext context) {
    super(context);
  }

  @Override
  public void initialize() {
    super.initialize();
    // This must run before setVisibility or setAnchorType, because visibilityController is null
    // until then and those calls would throw.
    visibilityController = new GenericViewProps<>(mView);
  }

  @LynxProp(name = "visible", defaultInt = 1)
  @Override
  public void setVisibility(int visibility) {
    visibilityController.setVisibility(visibility);
  }

  @Override
  public void setAnchorType(int type) {
    visibilityController.setAnchorType(type);
  }

  @Override
  @CallSuper
  public void onPropsUpdated() {
    boolean prevUpdated = this.hasUpdatedProps;
    super.onPropsUpdated();
    // The flag is set only after super.onPropsUpdated returns, so anything reached from super
    // during the first update still sees false.
    if (!this.hasUpdatedProps) {
        this.hasUpdatedProps = true;
    }
  }
}
