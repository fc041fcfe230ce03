// Stand-in for the Lynx renderer's <view> node (com.lynx.tasm.behavior.ui.view.UIView).
package com.lynx.tasm.behavior.ui.view;

import android.view.ViewGroup;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.UIGroup;

public class UIView extends UIGroup<ViewGroup> {
    public UIView(LynxContext context) {
        super(context);
    }
}
