/*
 * Declares one callback that puts a text string onto a given view.
 */
package ui.layout;

import android.view.View;

public interface ViewTextSetter {

    void setViewText(View view, String text);
}
