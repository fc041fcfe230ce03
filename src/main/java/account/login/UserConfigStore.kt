/*
 * Exposes one user's settings under several read and write names over a single key-value repo;
 * every accessor reads or writes that repo directly, and no copy of a value is held here.
 */
package account.login

import com.bytedance.keva.Keva

class UserConfigStore(userId: Long) : Marker {
    /**
     * The repo name comes from the user id, e.g. user 42 uses "42.config", so each user's keys
     * stay apart.
     */
    val repo = Keva.getRepo("${userId}.config", 0)
    fun getBoolean(key: String, def: Boolean) = repo.getBoolean(key, def)
    fun get(key: String, def: Long) = repo.getLong(key, def)
    fun getLong(key: String, def: Long) = repo.getLong(key, def)
    /** The tag a new-user guide left for this user; blank when no guide configured a team. */
    val guideConfigTag: String get() = repo.getString("guide_config_tag", "")
    operator fun set(key: String, value: Long) = repo.storeLong(key, value)
    operator fun get(key: String) = repo.getBoolean(key, false)
    fun readBoolean(key: String) = repo.getBoolean(key, false)
    val clipboardEnabled: Boolean get() = getBoolean("clipboard_permission_enable", false)
    /**
     * Unlike the clipboard flag, pre-upload counts as enabled when the key was never stored.
     */
    val preUploadEnabled: Boolean get() = getBoolean("publish_preupload_enable", true)
    val prefs: UserConfigStore get() = this
    fun putBoolean(key: String, value: Boolean) = storeBoolean(key, value)
    fun storeInt(key: String, value: Int) {
        repo.storeInt(key, value)
    }

    fun storeBoolean(key: String, value: Boolean) {
        repo.storeBoolean(key, value)
    }
}
