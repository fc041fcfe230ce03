/*
 * A view UI whose plain view and container view are both a new ClipLayout, with a clip-views prop
 * passed straight to that layout. Int visibility and anchor type still go through the base class's
 * delegate.
 */
package com.ss.android.lorvetra.lynx.views.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.RestrictTo;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.LynxProp;

import app.ui.clip.ClipLayout;
import external.kit.behavior.ui.view.container.BaseContainerView;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LorveTraViewComponent$LorveTraViewUI extends LorveTraViewComponent$BaseLorveTraViewUI {

    public LorveTraViewComponent$LorveTraViewUI(LynxContext context) {
        super(context);
    }
    
    @Override
    public View createView(Context context) {
        return new ClipLayout(context);
    }
    
    @Override
    public BaseContainerView createContainerView(Context context) {
        return new ClipLayout(context);
    }

    /**
     * The cast makes getView() throw ClassCastException if the underlying view is ever not a
     * ClipLayout.
     */
    @Override
    public View getView() {
        return (ClipLayout) super.getView();
    }
    
    /**
     * Called from the setter's clip-views case. A missing value arrives there as false.
     */
    @LynxProp(name = "clip-views" , defaultBoolean = false)
    public void overClipViews(boolean clipViews) {
        ((ClipLayout)super.getView()).setClipViews(clipViews);
    }
    
}
