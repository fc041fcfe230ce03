/*
 * Function1 callback given to MediaConfig.registry.downloadFile by the preview pager. It casts its
 * argument to File and stores that file's URI string as the image's local_uri. It then posts an
 * ImageSizeTask to the page's zoom view, so the task runs on the UI thread.
 */
package app.album.picker;

import com.bytedance.ugc.publishmediamodel.Image;

import java.io.File;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class LocalUriCallback implements Function1 {
   public final ImagePreviewFragment2.PreviewPagerAdapter adapter;
   public final Image image;
   public final ImagePreviewFragment2.PreviewPageHolder holder;
   public final int position;

   public LocalUriCallback(ImagePreviewFragment2.PreviewPagerAdapter adapter, Image image, ImagePreviewFragment2.PreviewPageHolder holder, int position) {
      this.adapter = adapter;
      this.image = image;
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final Object invoke(Object result) {
      ImagePreviewFragment2.PreviewPagerAdapter adapter = this.adapter;
      Image image = this.image;
      ImagePreviewFragment2.PreviewPageHolder holder = this.holder;
      int position = this.position;
      File file = (File)result;
      Objects.requireNonNull(adapter);
      // Written in file: URI form, which loadImage parses back with URI.create.
      image.local_uri = file.toURI().toString();
      holder.zoomImage.post((Runnable)(new ImageSizeTask(adapter, image, holder, position)));
      return null;
   }
}
