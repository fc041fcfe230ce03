// Stand-in for the vendor's Keva builder: holds the context the app hands to Keva before Keva.forceInit().
package com.bytedance.keva;

import android.content.Context;

public final class KevaBuilder {
    private static final KevaBuilder INSTANCE = new KevaBuilder();
    private Context context;

    public static KevaBuilder getInstance() {
        return INSTANCE;
    }

    public KevaBuilder setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public Context getContext() {
        return context;
    }
}
