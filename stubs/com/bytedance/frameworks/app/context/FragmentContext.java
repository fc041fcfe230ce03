// Stand-in for the vendor's MVP framework SDK: a context that also knows the fragment it belongs to.
package com.bytedance.frameworks.app.context;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

public class FragmentContext extends ContextWrapper {
    private final Fragment fragment;

    public FragmentContext(Context base, Fragment fragment) {
        super(base);
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
