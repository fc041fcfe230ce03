/*
 * Draws a star rating from two network images, one for an empty star and one for a full star,
 * shown through a RatingBar. Callers set the URLs, the rating and the star count, then call
 * loadImages, which downloads both images on a background task. The finished drawables are applied
 * on the UI thread, and only after the first layout, because scaling uses the view's height. The
 * laidOut flag and pendingLoad are shared between that task and onLayout under the view's own
 * lock. A result that arrives early is stored and then posted by the first onLayout.
 */
package ui.rating;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.ss.android.ad.utils.UIUtils;
import com.ss.android.anywheredoor.core.lancet.BelvoRixNativeLancet;
import com.ss.android.lorvetra.api.utils.LorveTraAsyncController;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

/**
 * 使用网络图片（未选中 / 选中）绘制星星的星级控件
 */
public class StarRatingView extends LinearLayout {

    public int spacing; //间隙间距
    public String emptyImageUrl; //未选中图片
    public String fullImageUrl; //选中图片
    public float rating; //星级
    public Runnable pendingLoad; // 布局完成前待执行的更新

    // 星级图层
    public LayerDrawable starsDrawable;

    // 总共展示的星级数
    public int numStars;

    public RatingBar ratingBar;

    public Paint backgroundPaint;

    // 是否完成布局
    public boolean laidOut;

    public StarRatingView(Context context) {
        super(context);

        // The bar is not added to the layout here; updateRatingDrawable adds it once the images
        // are ready.
        ratingBar = new RatingBar(getContext());
        backgroundPaint = new Paint();

        laidOut = false;

        setBackgroundDrawable(null);

        // Read-only bar whose rating is set in steps of 0.1.
        ratingBar.setStepSize(0.1f);
        ratingBar.setIsIndicator(true);

        // 星级水平
        setOrientation(HORIZONTAL);
        //居中
        setGravity(Gravity.CENTER);

        backgroundPaint.setColor(Color.TRANSPARENT);

        // 2dp, converted to pixels, of padding on each side of every star.
        spacing = (int) UIUtils.dip2Px(getContext(), 2);
    }

    /**
     * Stored only; rating and numStars are read when updateRatingDrawable runs, not when they are
     * set.
     */
    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
    }

    public void setFullImage(String fullImage) {
        this.fullImageUrl = fullImage;
    }

    public void setEmptyImage(String emptyImage) {
        this.emptyImageUrl = emptyImage;
    }

    public void loadImages() {
        // Nothing loads unless both URLs are non-empty.
        if (!TextUtils.isEmpty(this.emptyImageUrl)
                && !TextUtils.isEmpty(this.fullImageUrl))
        {
            LorveTraAsyncController.enqueue(new Runnable() {
                @Override
                public void run() {
                    // 加载未选中图片
                    final BitmapDrawable emptyDrawable = (BitmapDrawable) loadDrawable(StarRatingView.this, emptyImageUrl);
                    // 选中图片
                    final BitmapDrawable fullDrawable = (BitmapDrawable) loadDrawable(StarRatingView.this, fullImageUrl);
                    BitmapDrawable backgroundDrawable;
                    // A second drawable built from the empty star's constant state becomes the
                    // secondary-progress layer.
                    final Drawable.ConstantState constantState = emptyDrawable != null ? emptyDrawable.getConstantState() : null;
                    if (constantState != null) {
                        backgroundDrawable = (BitmapDrawable) constantState.newDrawable();
                    } else {
                        backgroundDrawable = null;
                    }

                    // If any of the three drawables is missing, for example after a failed
                    // download, nothing is applied.
                    if(emptyDrawable != null
                            && fullDrawable != null
                            && backgroundDrawable != null)
                    {
                        final BitmapDrawable backgroundCopy = backgroundDrawable;

                        // Locks on the view, as onLayout does, so a result is either posted here
                        // or stored for onLayout and is not lost in between.
                        synchronized (StarRatingView.this) {
                        if (laidOut) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    updateRatingDrawable(StarRatingView.this, emptyDrawable, fullDrawable, backgroundCopy);
                                }
                            });
                        } else {
                            // Only one pending update is kept; a later load that finishes before
                            // layout replaces an earlier one.
                            pendingLoad = new Runnable() {
                                @Override
                                public void run() {
                                    updateRatingDrawable(StarRatingView.this, emptyDrawable, fullDrawable, backgroundCopy);
                                }
                            };
                        }
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the URL and decodes the response into a Drawable; on any exception while connecting it
     * logs and returns null.
     */
    public static Drawable loadDrawable(StarRatingView mStarRatingView, String imageUrl) {
        Objects.requireNonNull(mStarRatingView);
        Drawable drawable = null;

        BufferedInputStream bufferedInStream = null;
        try {
            //创建URL
            URL url = new URL(imageUrl);
            //创建连接
            URLConnection urlConnection = BelvoRixNativeLancet.parseURL(url);
            // If the hook returns no connection, the URL's own openConnection is used.
            if (urlConnection == null) {
                urlConnection = url.openConnection();
            }
            urlConnection.connect();

            //获取数据
            bufferedInStream = new BufferedInputStream(urlConnection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //创建可绘制的Drawable
        if (bufferedInStream != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at the image's own pixel size, with no density scaling.
            options.inScaled = false;
            options.inJustDecodeBounds = false;
            // No Resources are passed, so density scaling does not apply here; null is returned if
            // the stream cannot be decoded.
            drawable = Drawable.createFromResourceStream(null, null, bufferedInStream, "src", options);
            try {
                bufferedInStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return drawable;

    }

    public static void updateRatingDrawable(StarRatingView mStarRatingView, BitmapDrawable emptyDrawable, BitmapDrawable fullDrawable, BitmapDrawable backgroundDrawable) {
        // Uses the view's laid-out height, which is why this runs only after the first layout.
        int height = mStarRatingView.getHeight();
        Drawable emptyStarDrawable = mStarRatingView.scaleToHeight(emptyDrawable, height);
        Drawable fullStarDrawable = mStarRatingView.scaleToHeight(fullDrawable, height);
        Drawable backgroundStarDrawable = mStarRatingView.scaleToHeight(backgroundDrawable, height);

        // 初始化星级控件 Drawable
        mStarRatingView.starsDrawable = new LayerDrawable(
                new Drawable[]{emptyStarDrawable,
                        backgroundStarDrawable,
                        fullStarDrawable});
        // Layer order sets the roles: the empty star as background, its copy as secondary
        // progress, and the full star as the progress that is clipped to the rating.
        mStarRatingView.starsDrawable.setId(0, android.R.id.background);
        mStarRatingView.starsDrawable.setId(1, android.R.id.secondaryProgress);
        mStarRatingView.starsDrawable.setId(2, android.R.id.progress);

        // 单个星级宽度
        int singleStarWidth = mStarRatingView.starsDrawable.getIntrinsicWidth();
        mStarRatingView.ratingBar.setNumStars(mStarRatingView.numStars);

        // 星星占总宽度比例计算方式（总宽度计算方式可单独获取）
        // rate/(单星宽*星数) * 星数
        mStarRatingView.ratingBar.setRating(singleStarWidth * mStarRatingView.rating / (singleStarWidth * mStarRatingView.numStars) * mStarRatingView.numStars);

        // 设置平铺
        mStarRatingView.ratingBar.setProgressDrawableTiled(mStarRatingView.starsDrawable);
        Log.i("LorveTraLog", "add rate view");
        // The bar is exactly as wide as all the stars, for example 40 px * 5 = 200 px, and fills
        // the height.
        mStarRatingView.addView(mStarRatingView.ratingBar, singleStarWidth * mStarRatingView.numStars, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Example: a 100x50 image at height 30 has aspect 2.0, so width 60; with spacing 4 px the
     * bitmap is 68x30 and the star is drawn at x = 4.
     */
    public final Drawable scaleToHeight(BitmapDrawable drawable, int height) {
        int originalHeight = drawable.getIntrinsicHeight();
        int originalWidth = drawable.getIntrinsicWidth();
        float aspect = (float) originalWidth / originalHeight;
        int width = (int) (aspect * height);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(drawable.getBitmap(), width, height, true);
        int bitMapWidth = width + spacing * 2;
        Bitmap bitmap = Bitmap.createBitmap(bitMapWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 绘制透明背景
        canvas.drawRect(0, 0, bitMapWidth, height, backgroundPaint);
        canvas.drawBitmap(scaledBitmap, spacing, 0, new Paint());
        canvas.save();
        canvas.restore();

        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 首次布局完成
        synchronized (this) {
        if (!laidOut) {
            laidOut = true;
            // 执行布局前已加载好的更新
            if (pendingLoad != null) {
                post(pendingLoad);
                // 已提交，置空
                pendingLoad = null;
            }
        }
        }
    }
}
