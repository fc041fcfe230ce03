package com.bytedance.components.comment.buryhelper;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Per-screen store of event parameters. Callers passing equal Activity or Fragment references
 * share one instance.
 */
public class CommentBuryBundle {
    private static HashMap<FragmentActivityRef, CommentBuryBundle> hashMap = new HashMap<>();
    private Bundle mBundle;

    private CommentBuryBundle() {
        this.mBundle = new Bundle();
    }

    /**
     * Long values pass through, and strings are parsed. Unparsable text, null and other types such
     * as Integer fall back to j. For example "42" gives 42 and "4x" gives j.
     */
    private static long parseLongParam(Object obj, long j) {
        if (obj instanceof Long) {
            j = ((Long) obj).longValue();
        } else if (obj instanceof String) {
            try {
                j = Long.parseLong((String) obj);
            } catch (Exception unused) {
            }
        }
        return j;
    }

    public long getLongValue(String str, long j) {
        return parseLongParam(getValue(str), j);
    }

    @NonNull
    public String getStringValue(@NonNull String str) {
        // getValue never returns null, so a missing key yields "". Other values become their
        // toString, e.g. a stored long 7 becomes "7".
        return "" + getValue(str);
    }

    @NonNull
    public Object getValue(@NonNull String str) {
        Object obj = this.mBundle.get(str);
        return obj == null ? "" : obj;
    }

    @NonNull
    public Bundle getWholeValue() {
        // Returns a copy so callers can add keys without touching the stored values. The copy is
        // shallow, so nested Bundles are still shared.
        Bundle bundle = new Bundle();
        bundle.putAll(this.mBundle);
        return bundle;
    }

    public void putValue(@NonNull String str, boolean z) {
        this.mBundle.putBoolean(str, z);
    }

    public void putWholeValue(Bundle bundle) {
        this.mBundle.putAll(bundle);
    }

    public void putValue(@NonNull String str, long j) {
        this.mBundle.putLong(str, j);
    }

    public void putValue(@NonNull String str, String str2) {
        this.mBundle.putString(str, str2);
    }

    public void putValue(@NonNull String str, Serializable serializable) {
        this.mBundle.putSerializable(str, serializable);
    }

    public void putValue(@NonNull String str, Bundle bundle) {
        this.mBundle.putBundle(str, bundle);
    }

    @NonNull
    public static CommentBuryBundle get(FragmentActivityRef fragmentActivityRef) {
        // A null owner gets a fresh, unregistered bundle. Values put into it are not seen by later
        // lookups.
        if (fragmentActivityRef == null) {
            return new CommentBuryBundle();
        }
        return optGet(fragmentActivityRef);
    }

    @NonNull
    public static CommentBuryBundle get(Fragment fragment) {
        if (fragment == null) {
            return new CommentBuryBundle();
        }
        return optGet(new FragmentActivityRef(fragment));
    }

    @NonNull
    public static CommentBuryBundle get(Activity activity) {
        if (activity == null) {
            return new CommentBuryBundle();
        }
        return optGet(new FragmentActivityRef(activity));
    }

    private static CommentBuryBundle optGet(@NonNull FragmentActivityRef fragmentActivityRef) {
        // Lookup uses FragmentActivityRef equals/hashCode, which compare the referenced object. A
        // new ref to the same Activity or Fragment therefore finds the existing bundle.
        CommentBuryBundle commentBuryBundle = hashMap.get(fragmentActivityRef);
        if (commentBuryBundle != null) {
            return commentBuryBundle;
        }
        CommentBuryBundle commentBuryBundle2 = new CommentBuryBundle();
        hashMap.put(fragmentActivityRef, commentBuryBundle2);
        return commentBuryBundle2;
    }
}
