/*
 * Closes the album list when the bottom panel is clicked, passing true to hideAlbumList as the
 * album row handler does, and leaves the selection and mode untouched.
 */
package app.album.picker;

import android.view.View;

import java.text.SimpleDateFormat;

public class BottomPanelClickListener implements View.OnClickListener {
    public final MediaChooserFragment fragment;

    public BottomPanelClickListener(MediaChooserFragment mediaChooserFragment) {
        this.fragment = mediaChooserFragment;
    }

    @Override
    public void onClick(View view) {
        MediaChooserFragment mediaChooserFragment = this.fragment;
        SimpleDateFormat fileNameFormat = MediaChooserFragment.FILE_NAME_FORMAT;
        mediaChooserFragment.hideAlbumList(true);
    }
}
