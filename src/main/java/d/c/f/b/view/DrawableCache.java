/*
 * Caches drawables by resource id in a process-wide singleton. Each drawable loads from the given
 * context's resources on first request, and later calls return that same instance.
 */
package d.c.f.b.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * drawable cache
 */
public class DrawableCache {

    public ConcurrentHashMap<Integer, Drawable> drawables;



    /**
     * The single instance is created when this holder class is first initialized.
     */
    public static class DrawableCacheHolder {
        public static DrawableCache instance = new DrawableCache();
    }

    private DrawableCache() {
        new ArrayList<>();
        this.drawables = new ConcurrentHashMap<Integer ,Drawable>();
    }

    public Drawable getDrawable2(Context context, @DrawableRes int drawableId) {
        Drawable drawable = this.drawables.get(drawableId);

        // On a miss without a context, the method returns null and stores nothing. A later call
        // with a context still loads the drawable.
        if (drawable ==null && context!=null) {
            drawable = context.getResources().getDrawable(drawableId);
            this.drawables.put(drawableId, drawable);
        }

        if (drawable == null) {
            return null;
        } else {
            return drawable;
        }
    }

}
