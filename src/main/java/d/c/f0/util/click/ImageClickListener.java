/*
 * Debounced click handler for one chosen image. It finds the path's position in the adapter's
 * datas list and reports the path and position to the list view's image-select listener.
 */
package d.c.f0.util.click;

import android.view.View;

import com.bytedance.mediachooser.image.views.ChosenImageListView;
import com.bytedance.mediachooser.utils.DebouncingOnClickListener;

import org.jetbrains.annotations.Nullable;

public final class ImageClickListener extends DebouncingOnClickListener {
    public final ChosenImageListView.ChosenImageAdapter adapter;
    public final String path;

    public ImageClickListener(ChosenImageListView.ChosenImageAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void doClick(@Nullable View view) {
        // indexOf compares with equals and returns -1 when the path is no longer in the list, so
        // the listener may receive -1.
        int indexOf = this.adapter.datas.indexOf(this.path);
        ChosenImageListView.OnImageSelectListener onImageSelectListener = this.adapter.listView.getOnImageSelectListener();
        if (onImageSelectListener != null) {
            onImageSelectListener.onImageSelected(this.path, indexOf);
        }
    }
}
