/*
 * Turns the name, description and optional avatar path held in its fields into a create-group
 * request sent through the user's group cache. The fields must be set before createGroup runs, and
 * an avatar is uploaded first only when a path is set.
 */
package app.community.create

import account.login.UserService
import app.async.AsyncResult
import app.group.list.GroupInfo2
import app.net.response.uploadImage
import app.result3.ResultCode
import app.result3.ResultException
import com.android.community.supreme.common.infrastruct.ttnet.entity.ImageUploadEntity
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.GroupOuterClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupCreator {


    var groupName: String = ""
    /**
     * Empty means no avatar: the upload step is skipped and the request carries none.
     */
    var localPath: String = ""
    var groupDesc: String = ""




    suspend fun createGroup(
        updateGroupList: Boolean,

    ): AsyncResult<GroupInfo2> {
        try {

            var headerImg: ImageUploadEntity? = null
            if (localPath.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    headerImg = uploadImage(localPath)
                }
            }

            val builder = GroupOuterClass.CreateGroup.newBuilder()
                .setName(groupName)
                .setDesc(groupDesc)
            // The avatar is set only if the upload returned data; otherwise the group is created
            // without one.
            headerImg?.data?.let {
                builder.setAvatar(
                    Common.Image.newBuilder()
                        .setUrl(it.imageUrl)
                        .setUri(it.imageUri)
                        .build()
                )
            }

            val group = builder.build()

            val groupInfo2 = UserService.instance.groupCache()
                .createGroup(group)

            //update user-groups
            if (groupInfo2 is AsyncResult.Success && updateGroupList) UserService.instance.groupCache()
                .updateGroup(groupInfo2.data!!)

            // Returned unchanged, so a cache error still reaches the caller; the cache is updated
            // only on Success with updateGroupList true.
            return groupInfo2



        } catch (e: ResultException) {
            return AsyncResult.Error(e.resultCode)
        } catch (e: Exception) {

            // Any other exception maps to UNKNOWN instead of being thrown.
            return AsyncResult.Error(ResultCode.UNKNOWN)
        }
    }

}
