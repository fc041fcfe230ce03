/*
 * Attach-state listener that FooterLoadingLayout adds to its container; both callbacks are empty,
 * so attaching and detaching have no effect.
 */
package d.c.f.b.j.loading;

import android.view.View;

public class FooterAttachListener implements View.OnAttachStateChangeListener {

  public final FooterLoadingLayout owner;

  public FooterAttachListener(FooterLoadingLayout owner) {
    this.owner = owner;
  }

  @Override
  public void onViewAttachedToWindow(View v) {
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
  }
}
