/*
 * Hosts an image through a TTGenericDraweeHierarchy, which it either receives ready-made or
 * inflates from XML attributes. Inflation also applies the aspect ratio those attributes ask for.
 * setLazySizeAttach holds back an image-attach action until the view has a non-zero size.
 */
package com.facebook.drawee.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.facebook.imagepipeline.systrace.FrescoSystrace;

public class TTGenericDraweeView extends DraweeView<TTGenericDraweeHierarchy> {

  public TTGenericDraweeView(Context context, TTGenericDraweeHierarchy hierarchy) {
    super(context);
    setHierarchy(hierarchy);
  }

  public TTGenericDraweeView(Context context) {
    super(context);
    inflateHierarchy(context, null);
  }

  public TTGenericDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateHierarchy(context, attrs);
  }

  public TTGenericDraweeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflateHierarchy(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TTGenericDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    inflateHierarchy(context, attrs);
  }

  /**
   * Every constructor except the one taking a hierarchy ends here; the single-argument one passes
   * null attrs. The aspect ratio is taken from the builder before the builder is turned into the
   * hierarchy. The trace section is opened and closed only while tracing is on, so the begin and
   * end checks must stay paired.
   */
  public void inflateHierarchy(Context context, @Nullable AttributeSet attrs) {
    if (FrescoSystrace.isTracing()) {
      FrescoSystrace.beginSection("GenericDraweeView#inflateHierarchy");
    }
    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyInflater.inflateBuilder(context, attrs);
    setAspectRatio(builder.getDesiredAspectRatio());
    TTGenericDraweeHierarchy hierarchy = new TTGenericDraweeHierarchy(builder);
    setHierarchy(hierarchy);
    if (FrescoSystrace.isTracing()) {
      FrescoSystrace.endSection();
    }
  }

  /** Sets the image once the view has been laid out, so it is decoded at the view's size. */
  public void setLazySizeAttach(LazySizeAttach attach) {
    // Both sides must be positive, so a 0x100 view still defers. The posted action runs on a later
    // message-queue turn, and the size is not checked again when it runs.
    if (getWidth() > 0 && getHeight() > 0) {
      attach.run();
    } else {
      post(attach);
    }
  }
}
