/*
 * Click listener that updates read mode toggle state and then closes the holder's dialog.
 */
package app.reader.dialog;

import android.app.Dialog;
import android.view.View;

import app.readmode.tips.ReadModeToggle;

public final class DismissClickListener implements View.OnClickListener {

  public final ReadModeDialogHolder animationListener;

  public final ReadModeToggle presenter;

  // 构造函数
  public DismissClickListener(ReadModeDialogHolder animationListener, ReadModeToggle presenter) {
    this.animationListener = animationListener;
    this.presenter = presenter;
  }

  @Override
  public void onClick(View v) {
    // Updates the toggle state first, so it changes even when no dialog is present.
    presenter.updateState(true,true,true);
    Dialog dialog = animationListener.dialog;
    // The holder's dialog may be null; in that case the click only updates state.
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
