package app.dns

import java.net.InetAddress
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Measures how long a DNS lookup of [host] takes, for SubwayStrategy's slow-network check. A lookup
 * that fails or runs past the timeout counts as the timeout itself.
 */
object DnsCostProbe {
  /** The host looked up; a setting that points at this machine unless changed. */
  @JvmStatic
  var host: String = "localhost"

  private val executor = Executors.newSingleThreadExecutor()

  @JvmStatic
  fun requestCostTime(timeoutMs: Int): Int {
    val start = System.currentTimeMillis()
    return try {
      executor.submit<Any> { InetAddress.getByName(host) }.get(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
      (System.currentTimeMillis() - start).toInt()
    } catch (e: Exception) {
      timeoutMs
    }
  }
}
