package user.decoration

/** Told when a user's avatar decoration has been loaded (see DecorationCache). */
interface DecorationListener {

    fun onDecorationLoaded(userId: Long, decoration: String?)
}
