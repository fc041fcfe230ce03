package app.lorvetra.lottie.fetch;

import d.e.a.e;
import d.e.a.n;

public class CompositionRunnable implements Runnable {
  public final CompositionListener owner;
  public final n result;

  public CompositionRunnable(CompositionListener owner, n result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    owner.callback.animationView.setComposition((e) result.a);
  }
}
