// Stand-in for the Lynx JS bridge module base (com.lynx.jsbridge.LynxContextModule): a native
// module bound to a Lynx context, with optional extra data.
package com.lynx.jsbridge;

import com.lynx.tasm.behavior.LynxContext;

public class LynxContextModule {
    protected LynxContext mLynxContext;
    protected Object mParam;

    public LynxContextModule(LynxContext context) {
        this(context, null);
    }

    public LynxContextModule(LynxContext context, Object param) {
        mLynxContext = context;
        mParam = param;
    }
}
