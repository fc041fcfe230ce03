/*
 * Adapts the bridge callback interface to the BoeHelper singleton, mapping session id, logging,
 * host and readiness onto its env state.
 */
package app.fastconfig.boe

import app.boe.config.BoeHelper
import app.bridge.callback.BridgeCallback

class BoeEnvProvider : BridgeCallback {

  override fun getSessionId(): String {
    // A missing env is reported as an empty string, never null.
    return BoeHelper.inst().boeEnv ?: ""
  }

  override fun setLoggable(loggable: Boolean) {
    BoeHelper.inst().reset(loggable)
  }

  override fun setHost(host: String?) {
    BoeHelper.inst().setEnv(host ?: "")
  }

  override fun isReady(): Boolean {
    return BoeHelper.inst().isEnabled
  }
}
