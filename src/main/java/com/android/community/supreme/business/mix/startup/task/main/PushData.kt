/*
 * Immutable holder for three nullable identifiers; toString prints all three.
 */
package com.android.community.supreme.business.mix.startup.task.main

data class PushData(val did: String?, val iid: String?, val clientUdid: String?) {

  override fun toString(): String {
    return "PushData(did=$did, iid=$iid, clientUdid=$clientUdid)"
  }
}
