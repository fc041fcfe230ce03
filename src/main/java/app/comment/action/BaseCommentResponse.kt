/*
 * Holds a comment API envelope parsed by Gson: a message, an error number and a payload of type T,
 * with equality, hashing and toString over all three. Gson fills the fields by reflection, so the
 * private setters only stop writes from Kotlin.
 */
package app.comment.action

import com.google.gson.annotations.SerializedName

class BaseCommentResponse<T> {
	
	@SerializedName("message")
	private var message = ""
	
	@SerializedName("err_no")
	var errNo: Int = 0
		private set
	
	@SerializedName("data")
	var data: T? = null
		private set
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is BaseCommentResponse<*>) return false
		
		if (message != other.message) return false
		if (errNo != other.errNo) return false
		if (data != other.data) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		var result = message?.hashCode() ?: 0
		result = 31 * result + errNo
		result = 31 * result + (data?.hashCode() ?: 0)
		return result
	}
	
	override fun toString(): String {
		return "BaseCommentResponse(message=$message, errNo=$errNo, data=$data)"
	}
	
}
