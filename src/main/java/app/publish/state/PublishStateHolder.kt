/*
 * Tracks the publish state of one keyed item and persists it under a key built from the current
 * account id and the item key. The constructor loads the stored value, and setState keeps memory
 * and storage in step.
 */
package app.publish.state

import account.login.UserService
import app.cache.image.keva
import app.cache.image.putInt
import app.core.model.Keyed

class PublishStateHolder(k: Long) : Keyed<PublishState>(k) {
    @JvmField
    var state = PublishState(-1)
    val uploadFrom get() = state
    /**
     * Read once at construction, so a later account switch does not change stateKey.
     */
    val accountId = UserService.instance.currentAccount().accountId()
    /**
     * For example, account 42 and key 7 give "publish_state_42_7".
     */
    val stateKey
        get() = buildString {
            append("publish_state_")
            append(accountId)
            append('_')
            append(key)
        }

    init {
        // Falls back to -1 when nothing is stored, which is neither draft nor published.
        val stored = keva.getInt(stateKey, -1)
        state = PublishState(stored)
        // a stored draft state is replaced by the published state
        if (state.isDraft()) {
            state = PublishState(3).also {
                setState(it)
            }
        }
    }

    fun setState(newState: PublishState) {
        state = newState
        putInt(stateKey, newState.value)
    }
}
