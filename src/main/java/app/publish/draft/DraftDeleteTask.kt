package app.publish.draft

/** Drops the draft from memory and deletes its file. */
class DraftDeleteTask(private val store: DraftStore) : Runnable {
    override fun run() {
        store.delete()
    }
}
