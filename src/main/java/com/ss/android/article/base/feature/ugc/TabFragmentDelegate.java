/*
 * Pairs a tab strip tab with the fragment shown for it. The fragment is given either as a ready
 * instance or as a class plus arguments for creating it later.
 */
package com.ss.android.article.base.feature.ugc;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.mediachooser.baseui.PagerSlidingTabStrip;

@Deprecated
public class TabFragmentDelegate {

    private Fragment mFragment;


    private Bundle   mArgs;

    private Class<? extends Fragment> mFragmentClass;

    private PagerSlidingTabStrip.Tab mTab;

    /**
     * Leaves mFragment null, so getFragment returns null for delegates built this way.
     */
    public TabFragmentDelegate(PagerSlidingTabStrip.Tab tab, Class<? extends Fragment> cls, Bundle args) {
        this.mTab = tab;
        this.mFragmentClass = cls;
        this.mArgs = args;
    }

    /**
     * Leaves the class and arguments null, though setArgs can still supply arguments afterwards.
     */
    public TabFragmentDelegate(PagerSlidingTabStrip.Tab tab, Fragment fragment) {
        this.mTab = tab;
        this.mFragment = fragment;
    }

    public Bundle getArgs() {
        return this.mArgs;
    }

    public Fragment getFragment() {
        return this.mFragment;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return this.mFragmentClass;
    }

    public PagerSlidingTabStrip.Tab getTab() {
        return this.mTab;
    }

    public void setArgs(Bundle args) {
        this.mArgs = args;
    }

}
