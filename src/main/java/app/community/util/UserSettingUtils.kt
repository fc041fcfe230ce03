@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import account.login.UserConfigStore
import account.login.UserService

/** Reads a user setting (e.g. "key_user_setting_prefix_1", the read mode) from the current user's config store. */
fun Any?.forwardToHandler(key: String, default: Boolean = false): Boolean =
    ((this as? UserConfigStore) ?: UserService.instance.configStore).getBoolean(key, default)

fun forwardToHandler(config: Any?, key: String): Boolean = config.forwardToHandler(key)

/** Reads a flag from this config store, false when unset; callers import it with the other user-setting helpers. */
fun UserConfigStore.readBoolean(key: String): Boolean = getBoolean(key, false)
