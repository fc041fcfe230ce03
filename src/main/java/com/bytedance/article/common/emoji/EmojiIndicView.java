/*
 * Holds a text label plus position, size and animation-shift values inside a linear layout. The
 * float values are only stored and returned here. setText looks up the label child again if the
 * earlier lookup found nothing.
 */
package com.bytedance.article.common.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.businessviewdigglayout.R;

public class EmojiIndicView extends LinearLayout {
  public TextView digText;
  
  /**
   * These are plain stored values; nothing in this class applies them to layout or drawing.
   */
  public float posX = 0.0F;
  
  public float posY = 0.0F;
  
  public float width = 0.0F;
  
  public float height = 0.0F;
  
  public float animShiftX = 0.0F;
  
  public float animShiftY = 0.0F;
  
  public EmojiIndicView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }
  
  public final void initViews() {
    this.digText = (TextView)findViewById(R.id.dig_text);
  }
  
  public float getAnimShiftX() {
    return this.animShiftX;
  }
  
  public float getAnimShiftY() {
    return this.animShiftY;
  }
  
  public float getHeighte() {
    return this.height;
  }
  
  public float getPosX() {
    return this.posX;
  }
  
  public float getPosY() {
    return this.posY;
  }
  
  public float getWidthe() {
    return this.width;
  }
  
  public void setAnimShiftX(float value) {
    this.animShiftX = value;
  }
  
  public void setAnimShiftY(float value) {
    this.animShiftY = value;
  }
  
  public void setHeighte(float value) {
    this.height = value;
  }
  
  public void setPosX(float value) {
    this.posX = value;
  }
  
  public void setPosY(float value) {
    this.posY = value;
  }
  
  public void setText(String text) {
    // The lookup is retried because digText stays null when the constructor's lookup found no
    // dig_text child; if the child is still missing, the text is silently not set.
    if (this.digText == null)
      initViews();
    TextView textView = this.digText;
    if (textView != null)
      textView.setText(text); 
  }
  
  public void setWidthe(float value) {
    this.width = value;
  }
}
