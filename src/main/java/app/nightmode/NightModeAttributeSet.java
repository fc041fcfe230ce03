/*
 * Holder whose toString returns a fixed string of zero fields.
 */
package app.nightmode;

public final class NightModeAttributeSet {

  @Override
  public String toString() {
    return "NightModeAttributeSet{mBackground=0, mSrc=0, mTextColor=0}";
  }
}
