// Stand-in for the vendor's MVP framework SDK: a context that also knows the fragment it belongs to.
package com.bytedance.frameworks.app.context;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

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

    /** Through the fragment, so that its onActivityResult gets the result. */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else startActivity(intent);
    }
}
