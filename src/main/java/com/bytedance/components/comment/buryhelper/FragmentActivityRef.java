/*
 * Wraps an Activity or a Fragment in a weak reference so it can serve as a map key without keeping
 * the host alive. The constructor used sets isFragment, which decides whether equals and hashCode
 * look at the fragment or the activity, so two wrappers of the same host compare equal. Once the
 * referent is collected, equals returns false even against the same wrapper, and CommentBuryBundle
 * uses this to find stale keys.
 */
package com.bytedance.components.comment.buryhelper;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

@Keep
public class FragmentActivityRef {
    private WeakReference<Activity> mActivityReference = null;
    private WeakReference<Fragment> mFragmentReference = null;
    /**
     * Set only by the constructors. The setters do not change it, so setActivityRef on a fragment
     * wrapper affects get() but not equality or hashing.
     */
    private boolean isFragment;

    public FragmentActivityRef(Activity activity) {
        this.mActivityReference = new WeakReference<>(activity);
        this.isFragment = false;
    }

    private Object getContent() {
        if (this.isFragment) {
            WeakReference<Fragment> weakReference = this.mFragmentReference;
            if (weakReference == null) {
                return null;
            }
            return weakReference.get();
        }
        WeakReference<Activity> weakReference2 = this.mActivityReference;
        if (weakReference2 == null) {
            return null;
        }
        return weakReference2.get();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        Object content = getContent();
        if (content == null) {
            return false;
        }
        // Compares referents: a non-wrapper argument, or a wrapper whose referent is gone, is
        // compared as null and gives false.
        return content.equals(obj instanceof FragmentActivityRef ? ((FragmentActivityRef) obj).getContent() : null);
    }

    public Activity get() {
        Fragment fragment;
        // Prefers the fragment's current Activity. It falls back to the activity reference for
        // activity wrappers, or when the fragment is collected or detached. A fragment wrapper
        // with no setActivityRef call then returns null.
        if (!this.isFragment || this.mFragmentReference == null || (fragment = this.mFragmentReference.get()) == null || fragment.getActivity() == null) {
            WeakReference<Activity> weakReference = this.mActivityReference;
            if (weakReference == null) {
                return null;
            }
            return weakReference.get();
        }
        return fragment.getActivity();
    }

    @Override // java.lang.Object
    public int hashCode() {
        Object content = getContent();
        // After collection the identity hash is used instead, so a stale key's hash no longer
        // matches its bucket, and it is reached only by iterating the map.
        return content != null ? content.hashCode() : super.hashCode();
    }

    public void setActivityRef(Activity activity) {
        this.mActivityReference = new WeakReference<>(activity);
    }

    public void setFragmentRef(Fragment fragment) {
        this.mFragmentReference = new WeakReference<>(fragment);
    }

    public FragmentActivityRef(Fragment fragment) {
        this.mFragmentReference = new WeakReference<>(fragment);
        this.isFragment = true;
    }
}
