/*
 * Keeps one DraftPublisher per group id and creates each one on first request. Its init collects
 * the session's groups to create their publishers and registers for MessageBus events. Leaving a
 * group resets that group's draft. Logout clears every draft and then the map. Login creates the
 * current group's publisher and queues the config sync.
 */
package app.core.model

import account.login.UserManagerImpl
import app.community.util.isJoined
import app.publish.state.PublishState
import app.threadpool.ThreadPool
import com.android.community.supreme.common.event.GroupUpdateEvent
import com.android.community.supreme.common.event.LoginEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 维护各个group的draft状态，登出时清空
 */
object GroupStateManager {

    private val groupMap by lazy { ConcurrentHashMap<Long, DraftPublisher>() }

    private val lock = Any()

    private val counter = AtomicLong(0L)

    @JvmField
    var enabled = true

    fun groupFor(groupId: Long): DraftPublisher {
        // Lock-free fast path. The re-check inside the lock stops two threads that both miss from
        // each storing a new publisher.
        groupMap[groupId]?.let { return it }
        synchronized(lock) {
            return groupMap[groupId] ?: DraftPublisher(groupId).also {
                groupMap[groupId] = it
            }
        }
    }

    /** The same publisher as groupFor. */
    fun get(groupId: Long): DraftPublisher = groupFor(groupId)

    /**
     * Returns the object itself, for Java callers.
     */
    @JvmStatic
    val instance: GroupStateManager get() = this

    /**
     * An id from the clock that is never handed out twice: the current time in ms, or one more
     * than the last id when the clock has not moved on.
     */
    fun generateNextTimeMillis(): Long =
        counter.updateAndGet { last -> maxOf(last + 1, System.currentTimeMillis()) }

    /**
     * Runs on first use of the object, so group collection and bus registration start at that
     * point.
     */
    init {
        GlobalScope.launch {
            LoginSyncCoroutine.run()
        }
        MessageBus.getInstance().register(this)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onGroupUpdate(ev: GroupUpdateEvent) {
        // A group the user has left keeps its publisher in the map but loses its draft.
        if (!ev.group.isJoined()) {
            groupFor(ev.group.id).resetDraft()
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onLoginChange(event: LoginEvent) {
        if (!event.isLogin) {
            // 清空所有draft数据
            groupMap.entries.forEach {
                // Each publisher is cleared before removal, so code still holding one sees no
                // draft and state -1.
                it.value.apply {
                    store.setDraft(null)
                    statusHolder.state = PublishState(-1)
                }
            }
            groupMap.clear()
        } else {
            val group = UserManagerImpl.groupManager.getCurrentGroupOrDefault()
            groupFor(group.id)
            val publishTask = PublishConfigSyncTask.INSTANCE
            ThreadPool.IO_EXECUTOR.submit(publishTask)
        }
    }
}
