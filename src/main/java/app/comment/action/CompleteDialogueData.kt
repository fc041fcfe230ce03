/*
 * Models one page of a reply dialogue around a comment, as Gson parses it: the reply items, an
 * offset, total and has-more value for each of two directions, and a dialogue total. Only the
 * list, offsets and has-more flags can be read from outside. The comment id and the totals stay
 * private, but they still take part in equality, hashing and toString.
 */
package app.comment.action

import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.google.gson.annotations.SerializedName

class CompleteDialogueData {
	
	@SerializedName("comment_id")
	private var commentId: Long = 0
	
	@SerializedName("data")
	var replyItemList: List<ReplyItem> = ArrayList()
		private set
	
	@SerializedName("upward_offset")
	var upwardOffset: Int = 0
		private set
	
	@SerializedName("upward_total")
	private var upwardTotal: Int = 0
	
	@SerializedName("upward_has_more")
	var isUpwardHasMore: Boolean = false
		private set
	
	@SerializedName("downward_offset")
	var downwardOffset: Int = 0
		private set
	
	@SerializedName("downward_total")
	private var downwardTotal: Int = 0
	
	@SerializedName("downward_has_more")
	var isDownwardHasMore: Boolean = false
		private set
	
	@SerializedName("dialogue_total")
	private var dialogueTotal: Int = 0
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CompleteDialogueData) return false
		
		if (commentId != other.commentId) return false
		if (replyItemList != other.replyItemList) return false
		if (upwardOffset != other.upwardOffset) return false
		if (upwardTotal != other.upwardTotal) return false
		if (isUpwardHasMore != other.isUpwardHasMore) return false
		if (downwardOffset != other.downwardOffset) return false
		if (downwardTotal != other.downwardTotal) return false
		if (isDownwardHasMore != other.isDownwardHasMore) return false
		if (dialogueTotal != other.dialogueTotal) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		// Folds the 64-bit id into 32 bits by xoring its high half into its low half. For example,
		// id 4294967298 (high 1, low 2) gives 3.
		var result = (commentId xor (commentId ushr 32)).toInt()
		result = 31 * result + (replyItemList?.hashCode() ?: 0)
		result = 31 * result + upwardOffset
		result = 31 * result + upwardTotal
		// Booleans count as 1 or 0 in the hash, so two instances that differ only in a has-more
		// flag usually hash differently.
		result = 31 * result + if (isUpwardHasMore) 1 else 0
		result = 31 * result + downwardOffset
		result = 31 * result + downwardTotal
		result = 31 * result + if (isDownwardHasMore) 1 else 0
		result = 31 * result + dialogueTotal
		return result
	}
	
	override fun toString(): String {
		return "CompleteDialogueData(commentId=$commentId, replyItemList=$replyItemList, upwardOffset=$upwardOffset, " +
		  "upwardTotal=$upwardTotal, upwardHasMore=$isUpwardHasMore, downwardOffset=$downwardOffset, " +
		  "downwardTotal=$downwardTotal, downwardHasMore=$isDownwardHasMore, dialogueTotal=$dialogueTotal)"
	}
	
}
