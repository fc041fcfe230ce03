package app.publish.webdraft

/** What a publish editor is told when its host page has finished the create (reveal) animation. */
fun interface CreateAnimationListener {
    fun finishCreateAnimation()
}
