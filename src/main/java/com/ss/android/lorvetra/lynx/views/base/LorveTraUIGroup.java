/*
 * Lynx UI group that forwards view props to a GenericViewProps delegate built around its view in
 * initialize, and flags once props have been updated.
 */
package com.ss.android.lorvetra.lynx.views.base;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.LynxProp;
import com.lynx.tasm.behavior.ui.UIGroup;

import app.player.components.props.GenericViewProps;
import app.player.components.props.ViewProps;

public class LorveTraUIGroup<T extends ViewGroup> extends UIGroup<T> implements ViewProps {
    public ViewProps delegate;
    public boolean propsUpdated = false;

    public LorveTraUIGroup(LynxContext context) {
        super(context);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Built after super.initialize() around mView as it then stands; setAnchorType and
        // setVisibility depend on this having run.
        delegate = new GenericViewProps<>(mView);
    }

    @CallSuper
    @Override
    public void onPropsUpdated() {
        boolean propsUpdated = this.propsUpdated;
        super.onPropsUpdated();
        // The flag becomes true after the first update, and nothing here resets it.
        if (!this.propsUpdated) {
            this.propsUpdated = true;
        }
    }

    @Override
    public void setAnchorType(final int anchorType) {
        delegate.setAnchorType(anchorType);
    }

    @Override
    @LynxProp(name = "visible", defaultInt = 1)
    public void setVisibility(final int visibility) {
        delegate.setVisibility(visibility);
    }
}
