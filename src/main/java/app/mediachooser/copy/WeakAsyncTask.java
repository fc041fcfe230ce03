/*
 * AsyncTask base that holds its owner only through a weak reference. getOwner returns null both
 * when no owner was given and when the owner has been collected, so subclasses must null-check it
 * in each callback.
 */
package app.mediachooser.copy;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public abstract class WeakAsyncTask<Params, Progress, Result, Owner> extends AsyncTask<Params, Progress, Result> {
    public WeakReference<Owner> ownerRef;

    @Nullable
    public final Owner getOwner() {
        WeakReference<Owner> weakReference = this.ownerRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public WeakAsyncTask(@Nullable Owner owner) {
        if (owner != null) {
            this.ownerRef = new WeakReference<>(owner);
        }
    }
}
