/*
 * Measures a video view so that landscape videos keep the normal aspect-fitted VideoView size,
 * while portrait, square or not-yet-loaded videos fill the space the parent offers.
 */
package com.ss.android.fastconfig;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.lang.reflect.Field;

public class CustomVideoView extends VideoView {
     public CustomVideoView(Context context, AttributeSet attrs) {
         super(context, attrs);
     }

     @Override
     public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         int videoWidth = 0;
         int videoHeight = 0;
         try {
             Class<?> superClazz = this.getClass().getSuperclass();
             // Reads VideoView's private video size fields by reflection; if they are absent or
             // cannot be read, the catch falls back to the default measurement.
             Field videoWidthField = superClazz.getDeclaredField("mVideoWidth");
             Field videoHeightField = superClazz.getDeclaredField("mVideoHeight");
             videoWidthField.setAccessible(true);
             videoHeightField.setAccessible(true);
             videoWidth = videoWidthField.getInt(this);
             videoHeight = videoHeightField.getInt(this);
         } catch (Exception e) {
             super.onMeasure(widthMeasureSpec, heightMeasureSpec);
             return;
         }

         if (videoWidth > videoHeight) {
             super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         } else {
             // With a default of 0, getDefaultSize returns the spec's size for AT_MOST and
             // EXACTLY, so the view stretches to the parent's bounds.
             setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
         }
     }
 }
