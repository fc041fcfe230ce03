/*
 * Ends the chooser on a dismiss click by calling the same no-argument finishWithResult that the
 * confirm listener calls.
 */
package app.album.picker;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final MediaChooserFragment fragment;

    public DismissClickListener(MediaChooserFragment mediaChooserFragment) {
        this.fragment = mediaChooserFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.finishWithResult();
    }
}
