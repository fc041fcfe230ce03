/*
 * Holds the group-source update response and the OPML upload response together, with equality,
 * hash and text form built from both fields.
 */
package app.opml.upload

import com.android.community.supreme.generated.CommonApi

class UploadOpmlResult(
	val addGroupRelatedSourceResult: CommonApi.UpdateGroupRelatedSourceResponse,
	val uploadResult: CommonApi.UploadGroupOpmlResponse,
) {

	override fun equals(other: Any?): Boolean =
		this === other
			|| other is UploadOpmlResult
			&& addGroupRelatedSourceResult == other.addGroupRelatedSourceResult
			&& uploadResult == other.uploadResult

	override fun hashCode(): Int {
		var hash: Int = addGroupRelatedSourceResult.hashCode()
		// Combines the hashes as 31 times the first plus the second, using the same fields that
		// equals compares.
		hash = 31 * hash + uploadResult.hashCode()
		return hash
	}

	override fun toString(): String = buildString {
		append("UploadOpmlResultBean(")
		append("addGroupRelatedSourceResult=").append(addGroupRelatedSourceResult).append(", ")
		append("uploadResult=").append(uploadResult).append(")")
	}
}
