/*
 * Calls a(null) on the controller's sdkInstance, but only when the action is exactly "intercept"
 * and the instance is set; otherwise it does nothing.
 */
package app.adblock2;

public class InterceptTask implements Runnable {

  public final AdblockController adblockManager;

  public final String action;

  public InterceptTask(
      AdblockController adblockManager,
      String action) {
    this.adblockManager = adblockManager;
    this.action = action;
  }

  @Override
  public void run() {
    if (adblockManager.sdkInstance != null) {

      if (action != null && action.equals("intercept")) {
        adblockManager.sdkInstance.a(null);
      }
    }
  }
}
