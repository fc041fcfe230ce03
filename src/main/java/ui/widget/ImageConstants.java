/*
 * Shared image-widget values: a default flag of zero and a static, initially empty list of weak
 * WatermarkImageView references.
 */
package ui.widget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片公用常量
 *
 */
public class ImageConstants {
  public static final int DEFAULT_FLAG = 0;

  public static List<WeakReference<WatermarkImageView>> mCacheList = new ArrayList<WeakReference<WatermarkImageView>>();
}
