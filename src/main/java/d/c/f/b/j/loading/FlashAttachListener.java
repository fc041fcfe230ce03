/*
 * Attach-state listener that FlashLoadingLayout adds to its container; both callbacks are empty,
 * so attaching or detaching changes nothing.
 */
package d.c.f.b.j.loading;

import android.view.View;

public class FlashAttachListener implements View.OnAttachStateChangeListener {

  public final FlashLoadingLayout owner;

  public FlashAttachListener(FlashLoadingLayout owner) {
    this.owner = owner;
  }

  @Override
  public void onViewAttachedToWindow(View v) {
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
  }
}
