/*
 * Pairs one bot group with its selection state and can be serialized with a fixed version id.
 * Equality and hash cover both the group and the state, so the same group in another state counts
 * as a different entry.
 */
package app.subscribe.bot.list

import app.source.feed.SelectState
import app.util2.StringLogUtils
import com.android.community.supreme.generated.GroupOuterClass
import java.io.Serializable

class SubscribeToBotInfo(val group: GroupOuterClass.Group, var sourceState: SelectState) : Serializable {

    /**
     * Builds a log line with the group's name, avatar URL, description and the state.
     */
    override fun toString(): String {
        return StringLogUtils.createBuilderWithString("name: ").append(group.name)
                        .append(", avatar: ").append(group.avatar.url).append(", desc: ").append(group.desc).append(", ")
                        .append("state: ").append(sourceState).toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscribeToBotInfo) return false

        return group == other.group && sourceState == other.sourceState
    }

    override fun hashCode(): Int {
        return group.hashCode() * 31 + sourceState.hashCode()
    }

    companion object {
        const val serialVersionUID = 1L
    }
}
