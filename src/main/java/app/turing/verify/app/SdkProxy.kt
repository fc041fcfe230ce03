package app.turing.verify.app

import app.turing.verify.VerifyWorker
import host.EventCallback2

/** Told of every config refresh: the worker then sends the stored event batches (message 7). */
object SdkProxy {
    val proxy = EventCallback2 { _, _, _ -> VerifyWorker.InstanceHolder.instance.postMessage(7, null) }
}
