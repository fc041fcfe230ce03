// Stand-in for the Lynx renderer's context (com.lynx.tasm.behavior.LynxContext): the Android
// context a Lynx page is drawn in.
package com.lynx.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;

public class LynxContext extends ContextWrapper {
    public LynxContext(Context base) {
        super(base);
    }
}
