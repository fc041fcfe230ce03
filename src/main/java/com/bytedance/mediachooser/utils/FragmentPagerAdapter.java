package com.bytedance.mediachooser.utils;

import androidx.fragment.app.FragmentManager;

/**
 * Pager adapter whose pages are fragments, kept in the fragment manager once created.
 */
public abstract class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
