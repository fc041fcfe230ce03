/*
 * Recursively visits a view tree from the root, descending into each ViewGroup child. The descent
 * ends at any view that is not a group, and at a ViewStub carrying a NightModeAttributeSet tag.
 */
package app.nightmode;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ss.android.night.R;

public final class NightModeApplier {
  public static final Class[] viewStubClasses = new Class[]{ViewStub.class};
  public static void applyNightMode(final View root, final Resources resources) {
    NightModeAttributeSet nightModeAttributeSet = (NightModeAttributeSet) root.getTag(R.id.TagNightModeAttributeSet);
    boolean isHandled = false;
    if (nightModeAttributeSet != null) {
      Class aClass = root.getClass();
      for (Class viewStubClass : viewStubClasses) {
        // equals compares exact classes, so a subclass of ViewStub does not count as handled here.
        if (viewStubClass.equals(aClass)) {
          isHandled = true;
          break;
        }
      }
    }

    if (isHandled || !(root instanceof ViewGroup)) {
      return;
    }
    ViewGroup viewGroup = (ViewGroup) root;
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      View child = viewGroup.getChildAt(i);
      applyNightMode(child, resources);
    }
  }
}
