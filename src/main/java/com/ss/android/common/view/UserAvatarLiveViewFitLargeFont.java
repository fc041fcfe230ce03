/*
 * Avatar view with a live badge that scales its badge, ring, verify icon and text sizes by the
 * inherited mFontScaleFactor, so they grow with large fonts. initAttrs lets the superclass read
 * its attributes first. It then rereads the same UserAvatarLiveView styleable and overwrites the
 * size fields with scaled values. Each size setter scales its argument once before passing it to
 * the superclass, so callers pass unscaled sizes. mFontScaleFactor must already hold the factor
 * when initAttrs runs.
 */
package com.ss.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.image.R;

public class UserAvatarLiveViewFitLargeFont
  extends UserAvatarLiveView
{
  public UserAvatarLiveViewFitLargeFont(@NonNull Context context, @Nullable AttributeSet attrs)
  {
    // Always uses defStyleAttr 0.
    super(context, attrs, 0);
  }
  
  @Override
  public void initAttrs(Context context, AttributeSet attrs)
  {
    // The superclass reads first, so the assignments below replace whatever it stored in these
    // fields.
    super.initAttrs(context, attrs);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarLiveView);
    // Integer sizes round to nearest by adding 0.5 and truncating; e.g. 36px at factor 1.3 is
    // 46.8, becomes 47.3 and is stored as 47.
    this.mVerifyHeight = ((int)(array.getDimension(R.styleable.UserAvatarLiveView_v_height, UIUtils.dip2Px(context, 12.0F)) * this.mFontScaleFactor + 0.5F));
    this.mVerifyWidth = ((int)(array.getDimension(R.styleable.UserAvatarLiveView_v_width, UIUtils.dip2Px(context, 12.0F)) * this.mFontScaleFactor + 0.5F));
    this.mInnerTextSize = ((int)(array.getDimension(R.styleable.UserAvatarLiveView_inner_text_size, UIUtils.dip2Px(context, 11.0F)) * this.mFontScaleFactor + 0.5F));
    this.mLiveTipWidth = ((int)(array.getDimension(R.styleable.UserAvatarLiveView_live_tip_width, UIUtils.dip2Px(context, 48.0F)) * this.mFontScaleFactor + 0.5F));
    this.mLiveTipHeight = ((int)(array.getDimension(R.styleable.UserAvatarLiveView_live_tip_height, UIUtils.dip2Px(context, 18.0F)) * this.mFontScaleFactor + 0.5F));
    // Translation and border width stay unrounded floats.
    this.mLiveTipTranslationY = (array.getDimension(R.styleable.UserAvatarLiveView_live_tip_translationY, UIUtils.dip2Px(context, 6.0F)) * this.mFontScaleFactor);
    this.mAvatarBorderWidth = (array.getDimension(R.styleable.UserAvatarLiveView_avatar_border_width, 0.0F) * this.mFontScaleFactor);
    // No attribute exists for this offset; it is always 2dp times the factor.
    this.mVerifyWrapperOffset = ((int)(UIUtils.dip2Px(context, 2.0F) * this.mFontScaleFactor + 0.5F));
    this.mLiveCircleWidth = ((int)(array.getDimension(R.styleable.UserAvatarLiveView_animation_live_circle_width, UIUtils.dip2Px(context, 76.0F)) * this.mFontScaleFactor + 0.5F));
    this.mLiveCircleHeight = ((int)(array.getDimension(R.styleable.UserAvatarLiveView_animation_live_circle_height, UIUtils.dip2Px(context, 76.0F)) * this.mFontScaleFactor + 0.5F));
    this.mLiveCircleStroke = ((int)(array.getDimension(R.styleable.UserAvatarLiveView_animation_live_circle_stroke, UIUtils.dip2Px(context, 2.5F)) * this.mFontScaleFactor + 0.5F));
    // These two values are not scaled.
    this.mShowLivingLine = array.getInt(R.styleable.UserAvatarLiveView_animation_live_line_visibility, 0);
    this.isLiveAnimScaleIn = array.getBoolean(R.styleable.UserAvatarLiveView_is_anim_live_circle_scale_in, true);
    // The 0dp default makes this 0 unless the attribute is set.
    this.mTitleLeftMargin = array.getDimension(R.styleable.UserAvatarLiveView_inner_text_left_margin, UIUtils.dip2Px(context, 0.0F)) * this.mFontScaleFactor;
    // recycle hands the TypedArray back for reuse, so it must follow the last read.
    array.recycle();
  }
  
  @Override
  public void setInnerTextSize(int size)
  {
    // Uses the same rounding as initAttrs; passing a size that is already scaled would scale it
    // twice.
    super.setInnerTextSize((int)(size * this.mFontScaleFactor + 0.5F));
  }
  
  @Override
  public void setLiveCircleHeight(int height)
  {
    super.setLiveCircleHeight((int)(height * this.mFontScaleFactor + 0.5F));
  }
  
  @Override
  public void setLiveCircleStroke(int stroke)
  {
    super.setLiveCircleStroke((int)(stroke * this.mFontScaleFactor + 0.5F));
  }
  
  @Override
  public void setLiveCircleWidth(int width)
  {
    super.setLiveCircleWidth((int)(width * this.mFontScaleFactor + 0.5F));
  }
  
  @Override
  public void setLiveTipHeight(int height)
  {
    super.setLiveTipHeight((int)(height * this.mFontScaleFactor + 0.5F));
  }
  
  @Override
  public void setLiveTipTranslationY(float translationY)
  {
    // Stays a float, so no rounding is applied.
    super.setLiveTipTranslationY(translationY * this.mFontScaleFactor);
  }
  
  @Override
  public void setLiveTipWidth(int width)
  {
    super.setLiveTipWidth((int)(width * this.mFontScaleFactor + 0.5F));
  }
  
  @Override
  public void setTitleLeftMargin(float margin)
  {
    // Keeps the float but still adds 0.5, so 10 at factor 1.2 reaches the superclass as 12.5.
    super.setTitleLeftMargin(margin * this.mFontScaleFactor + 0.5F);
  }
}
