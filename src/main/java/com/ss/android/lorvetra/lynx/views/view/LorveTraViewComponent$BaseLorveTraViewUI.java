/*
 * A Lynx view UI that forwards int visibility and anchor type to a GenericViewProps delegate,
 * built around mView in initialize(). It also records whether a props update has run.
 */
package com.ss.android.lorvetra.lynx.views.view;

import androidx.annotation.CallSuper;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.LynxProp;
import com.lynx.tasm.behavior.ui.view.UIView;

import app.player.components.props.GenericViewProps;
import app.player.components.props.ViewProps;

public class LorveTraViewComponent$BaseLorveTraViewUI extends UIView implements ViewProps {
    
    
    // set once the first props update has been applied
    public boolean propsUpdated;
    /**
     * Null until initialize() runs, so calling setAnchorType or setVisibility(int) before then
     * throws NullPointerException.
     */
    public ViewProps anchorDelegate;
    
    @Override
    public void initialize() {
        super.initialize();
        // Built after super.initialize() returns, so the delegate wraps whatever mView holds at
        // that point.
        anchorDelegate = new GenericViewProps<>(mView);
        
    }
    
    
    @Override
    @CallSuper
    public void onPropsUpdated() {
        boolean needUpdateChildren = propsUpdated ;
        super.onPropsUpdated();
        // The flag is still false while the first super.onPropsUpdated() runs, and true during
        // every later call.
        if(!propsUpdated) { propsUpdated = true; }
        
    }

    @Override
    public void setAnchorType(int anchorType) {
        anchorDelegate.setAnchorType(anchorType);
    }

    @Override
    @LynxProp(name = "visible" , defaultInt = 1)
    public void setVisibility(int visibility) {
        anchorDelegate.setVisibility(visibility);
    }

    protected LorveTraViewComponent$BaseLorveTraViewUI(LynxContext context) {
        super(context);
    }
    
}
