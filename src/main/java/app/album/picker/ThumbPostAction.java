/*
 * Function0 passed as the last callback to MediaConfig.registry.downloadFile; when invoked it
 * posts an ImageSizeTask for the page to the zoom view.
 */
package app.album.picker;

import com.bytedance.ugc.publishmediamodel.Image;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class ThumbPostAction implements Function0 {
   public final ImagePreviewFragment2.PreviewPagerAdapter adapter;
   public final Image image;
   public final ImagePreviewFragment2.PreviewPageHolder holder;
   public final int position;

   public ThumbPostAction(ImagePreviewFragment2.PreviewPagerAdapter adapter, Image image, ImagePreviewFragment2.PreviewPageHolder holder, int position) {
      this.adapter = adapter;
      this.image = image;
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final Object invoke() {
      ImagePreviewFragment2.PreviewPagerAdapter adapter = this.adapter;
      Image image = this.image;
      ImagePreviewFragment2.PreviewPageHolder holder = this.holder;
      int position = this.position;
      Objects.requireNonNull(adapter);
      // Unlike LocalUriCallback, nothing is written to the image first, so the task sees local_uri
      // as it already was, which is empty whenever instantiateItem chose the download path.
      holder.zoomImage.post((Runnable)(new ImageSizeTask(adapter, image, holder, position)));
      return null;
   }
}
