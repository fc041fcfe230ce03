// Stand-in for the Lynx renderer's view-backed UI node (com.lynx.tasm.behavior.ui.LynxUI): makes
// its Android view on initialize, when it has a context.
package com.lynx.tasm.behavior.ui;

import android.content.Context;
import android.view.View;

public abstract class LynxUI<T extends View> extends LynxBaseUI {
    protected T mView;

    public LynxUI(Context context) {
        super(context);
    }

    /** A node with no view of its own gives none. */
    protected T createView(Context context) {
        return null;
    }

    @Override
    public void initialize() {
        super.initialize();
        if (mView == null && mContext != null) {
            mView = createView(mContext);
        }
    }

    public T getView() {
        return mView;
    }
}
