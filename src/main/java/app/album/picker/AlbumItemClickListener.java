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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The index is stored even when it is out of range. Only an in-range index switches the
        // bucket. The list is hidden either way.
        this.fragment.currentAlbumIndex = i;
        if (i >= 0 && i < this.fragment.bucketList.size()) {
            this.fragment.albumListChanged = true;
            AlbumHelper.BucketInfo bucketInfo = this.fragment.bucketList.get(i);
            String name = bucketInfo.getName();
            if (this.fragment.showEastIcon) {
                MediaChooserFragment mediaChooserFragment = this.fragment;
                mediaChooserFragment.actionBar.setIcTitle(name);
            }
            // The change event is logged only when the bucket id differs from the current mode.
            // Mode 2 logs it under the video event name.
            if (this.fragment.currentMode != bucketInfo.getId()) {
                MediaChooserFragment mediaChooserFragment2 = this.fragment;
                MobClickCombiner.onEvent(mediaChooserFragment2.getActivity(), this.fragment.eventName, mediaChooserFragment2.chooserConfig.getMediaChooserMode() == 2 ? "video_album_changed" : "album_list_changed", 0, 0, this.fragment.extJson);
            }
            this.fragment.changeMediaMode(bucketInfo.getId());
        }
        this.fragment.hideAlbumList(true);
    }
}
