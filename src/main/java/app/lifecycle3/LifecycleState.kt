package app.lifecycle3

/**
 * 转换状态
 */
enum class LifecycleState(val state: Int) {

    INIT(0), CREATE(1), STARTED(2), ENTER(3), EXIT(4), STOPPED(5), DESTROY(6);

    /**
     * Returns the state numbered one higher. DESTROY has no successor and yields null.
     */
    fun getNextState(): LifecycleState? {
        for (entry in values()) {
            if (entry.state == this.state + 1) return entry
        }
        return null
    }

    /** The sub-window names of the same states: shown (entered), hidden (exited), saved (stopped). */
    companion object {
        @JvmField val SHOW = ENTER
        @JvmField val HIDE = EXIT
        @JvmField val SAVE = STOPPED
    }

}
