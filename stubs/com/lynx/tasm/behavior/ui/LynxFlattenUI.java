// Stand-in for the Lynx renderer's view-less UI node (com.lynx.tasm.behavior.ui.LynxFlattenUI).
package com.lynx.tasm.behavior.ui;

import android.content.Context;

public class LynxFlattenUI extends LynxBaseUI {
    public LynxFlattenUI(Context context) {
        super(context);
    }
}
