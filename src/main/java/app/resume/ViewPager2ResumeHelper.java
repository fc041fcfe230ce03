/*
 * Writes info-level log lines tagged with the class name plus this instance's hash code, so lines
 * from different instances can be told apart.
 */
package app.resume;

import android.util.Log;

public final class ViewPager2ResumeHelper {
   public final void logMessage(String message, boolean vararg) {
      String tag = "ViewPager2ResumeHelper" + this.hashCode();
      Log.i(tag, message);
   }

   public ViewPager2ResumeHelper() {
      this.logMessage("isViewPager2: false", true);
   }
}
