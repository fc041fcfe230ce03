/*
 * Ends the chooser through the fragment's no-argument finishWithResult when the confirm view is
 * clicked, with no checks of its own.
 */
package app.album.picker;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final MediaChooserFragment fragment;

    public ConfirmClickListener(MediaChooserFragment mediaChooserFragment) {
        this.fragment = mediaChooserFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.finishWithResult();
    }
}
