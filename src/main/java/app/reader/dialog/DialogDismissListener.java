/*
 * Dialog dismiss listener that updates flag state on its dialog holder.
 */
package app.reader.dialog;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
  public final ReadModeDialogHolder owner;

  public DialogDismissListener(ReadModeDialogHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Clears the holder's flag on every dismissal, whether it came from a click, back press or
    // code.
    owner.dismissed = false;
  }
}
