/*
 * Loads a group through the GroupRepository and keeps the loaded copy, so a later save edits that
 * copy rather than a blank group. saveGroup uploads a new avatar on the IO dispatcher when given a
 * path. It then sets the trimmed name and description and the repository's groupId, submits the
 * group and returns a ResultCode. infoManager is lateinit and must be assigned before either
 * method runs.
 */
package group.edit

import androidx.lifecycle.LifecycleCoroutineScope
import app.async.AsyncResult
import app.group.detail.GroupRepository
import app.group.list.DetailedGroupInfo
import app.net.response.uploadImage
import app.result3.ResultCode
import app.result3.ResultException
import com.android.community.supreme.common.infrastruct.ttnet.entity.ImageUploadEntity
import com.android.community.supreme.generated.Common.Image
import com.android.community.supreme.generated.GroupOuterClass.ExtendMemberGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupInfoSaver(
    val callback: GroupInfoCallback,
    val lifecycleScope: LifecycleCoroutineScope,
) {
    lateinit var infoManager: GroupRepository
    /**
     * Null until a load succeeds. Until then, saveGroup starts from an empty builder, so fields
     * not set there keep their defaults.
     */
    var groupInfo: DetailedGroupInfo? = null

    interface GroupInfoCallback {
        fun onInfoLoaded(info: DetailedGroupInfo)

        fun onInfoLoadFailed()
    }

    /** Loads the group and hands it to the callback; a failed load calls onInfoLoadFailed. */
    suspend fun loadInfo() {
        when (val result = infoManager.fetchGroup()) {
            is AsyncResult.Success -> {
                groupInfo = result.data
                callback.onInfoLoaded(result.data)
            }
            else -> callback.onInfoLoadFailed()
        }
    }

    suspend fun saveGroup(name: String, desc: String, avatarLocalFilePath: String): ResultCode {
        return try {
            var imageUploadRes: ImageUploadEntity? = null
            // An empty path means no upload, and the avatar copied from groupInfo is kept
            // unchanged.
            if (avatarLocalFilePath.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    imageUploadRes = uploadImage(avatarLocalFilePath)
                }
            }
            val newGroupInfo = groupInfo?.info?.toBuilder() ?: ExtendMemberGroup.newBuilder()
            newGroupInfo.name = name.trim()
            newGroupInfo.desc = desc.trim()
            newGroupInfo.id = infoManager.groupId
            imageUploadRes?.data?.let {
                newGroupInfo.avatar = Image.newBuilder().apply {
                    url = it.imageUrl
                    uri = it.imageUri
                }.build()
            }
            infoManager.joinGroup(newGroupInfo.build())
        } catch (e: ResultException) {
            e.resultCode
        } catch (e: Exception) {
            ResultCode.UNKNOWN
        }
    }
}
