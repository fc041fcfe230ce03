/*
 * Handles a tap on a row of the album list. The row position picks a bucket from the fragment's
 * bucketList, and the fragment switches to that bucket's id through changeMediaMode. The album
 * list is hidden in every case.
 */
package app.album.picker;

import android.view.View;
import android.widget.AdapterView;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.ss.android.common.lib.MobClickCombiner;

public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    public final MediaChooserFragment fragment;

    public AlbumItemClickListener(MediaChooserFragment mediaChooserFragment) {
        this.fragment = mediaChooserFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is stored before the range check, so a position outside bucketList still
        // becomes currentAlbumIndex while nothing else changes.
        this.fragment.currentAlbumIndex = position;
        if (position >= 0 && position < this.fragment.bucketList.size()) {
            this.fragment.albumListChanged = true;
            AlbumHelper.BucketInfo bucketInfo = this.fragment.bucketList.get(position);
            String name = bucketInfo.getName();
            if (this.fragment.showEastIcon) {
                this.fragment.actionBar.setIcTitle(name);
            }
            // The event fires only when the bucket id differs from currentMode. Chooser mode 2
            // reports video_album_changed; any other mode reports album_list_changed.
            if (this.fragment.currentMode != bucketInfo.getId()) {
                MobClickCombiner.onEvent(this.fragment.getActivity(), this.fragment.eventName, this.fragment.chooserConfig.getMediaChooserMode() == 2 ? "video_album_changed" : "album_list_changed", 0, 0, this.fragment.extJson);
            }
            this.fragment.changeMediaMode(bucketInfo.getId());
        }
        this.fragment.hideAlbumList(true);
    }
}
