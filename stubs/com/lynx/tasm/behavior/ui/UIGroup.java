// Stand-in for the Lynx renderer's container UI node (com.lynx.tasm.behavior.ui.UIGroup).
package com.lynx.tasm.behavior.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UIGroup<T extends ViewGroup> extends LynxUI<T> {
    public UIGroup(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T createView(Context context) {
        return (T) new FrameLayout(context);
    }
}
