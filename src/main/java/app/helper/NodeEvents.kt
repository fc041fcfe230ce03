package app.helper

import json.callback.ChainedJsonCallback
import org.json.JSONObject

/**
 * Logs event from this node of a callback chain, with the params that fill adds first.
 */
fun ChainedJsonCallback.sendNodeEvent(event: String, fill: JSONObject.() -> Unit) {
    AppHelper.sendNodeEvent(event, JSONObject().apply(fill), this)
}

/**
 * Logs event from this node with no params of its own.
 */
fun ChainedJsonCallback.callNodeEventDefault(event: String) {
    AppHelper.callNodeEventDefault(this, event)
}
