/*
 * Draws the image drawable as a rounded-corner rectangle that fills the view, using a bitmap
 * shader instead of the normal image drawing. Drawables that are not bitmaps are first rendered
 * into a new ARGB bitmap. The shader is then scaled so the bitmap covers the whole view.
 */
package com.ss.android.fastconfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomImageView extends AppCompatImageView {

  public int radius = 10;
  public Paint paint;
  public Matrix matrix = new Matrix();
  public BitmapShader shader;

  public CustomImageView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    paint = new Paint();
    paint.setAntiAlias(true);
    // The corner radius is 4 dp rounded to pixels; at density 2.0 this gives (int)(8 + 0.5) = 8.
    radius = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  @Override
  public void onDraw(Canvas canvas) {
    if(null == getDrawable()) return;

    Bitmap bitmap;

    Drawable drawable = getDrawable();
    if (drawable instanceof BitmapDrawable) {
      bitmap = ((BitmapDrawable)drawable).getBitmap();
    } else {
      // Drawables with no intrinsic size, which report -1 or 0, are rendered at the view's own
      // size.
      int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
      int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
      bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      Canvas canvasBitmap = new Canvas(bitmap);
      drawable.setBounds(0, 0, w, h);
      drawable.draw(canvasBitmap);
    }

    // 使图片拉伸适应CustomImageView的大小
    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    float scale;
    if( (bitmap.getWidth() != getWidth()) || (bitmap.getHeight() != getHeight()) ){
      // The larger ratio makes the bitmap cover both dimensions. A 100x100 bitmap in a 200x100
      // view scales by 2 to 200x200. The matrix has no translation, so the overflow below the view
      // is cut off rather than centered.
      scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
    }
    else{
      scale = 1.0f;
    }

    matrix.setScale(scale, scale);
    shader.setLocalMatrix(matrix);
    paint.setShader(shader);

    RectF rectF = new RectF(0, 0, getWidth(), getHeight());
    canvas.drawRoundRect(rectF, radius, radius, paint);
  }


}
