/*
 * Keeps the latest DetailedGroupInfo for one group in a LiveData, exposed to collectors as a Flow,
 * and fills it from GroupDetailRepository. Construction starts an asynchronous load at once.
 * Non-refresh reads reuse the held value merged with the user's group cache, while refreshing
 * reads go to the data source and write results back to the LiveData and that cache.
 */
package app.group.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import account.login.UserService
import app.async.AsyncResult
import app.community.util.mergeGroup2
import app.group.list.DetailedGroupInfo
import app.group.list.GroupInfo2
import app.result3.ResultCode
import app.result3.ResultException
import app.util.ReflectUtils2
import com.android.community.supreme.generated.GroupOuterClass
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow

class GroupRepository(val groupId: Long) {
  private val dataSource = GroupDetailRepository()
  val liveData = MutableLiveData<DetailedGroupInfo>()
  val groupFlow: Flow<DetailedGroupInfo> = liveData.asFlow()

  init {
    subscribe(false)
  }

  fun getLogPbMap(): Map<String, String> {
    return liveData.value?.info?.logPbMap ?: Collections.emptyMap()
  }

  suspend fun fetchGroup(refresh: Boolean = false): AsyncResult<DetailedGroupInfo> {
    val groupInfo = liveData.value?.let { mergeGroup2(it, UserService.instance.groupCache().findGroupById(groupId)) }

    // With no refresh and a held value, the merged copy is returned without a data source call; an
    // empty LiveData always falls through to a fetch.
    if (!refresh && groupInfo != null) {
      // Store the value directly in the LiveData without notifying observers
      ReflectUtils2.setFieldValue(liveData, "mData", groupInfo)
      return AsyncResult.Success(groupInfo, null)
    }
    val result = dataSource.getGroupDetail(groupId, !refresh)
    if (result is AsyncResult.Success) {
      // postValue hands the update to the main thread, so observers may see it only after this
      // method has returned.
      liveData.postValue(result.data)
      UserService.instance.groupCache().updateGroup(result.data, true)
    }
    return result
  }

  fun subscribe(refresh: Boolean) {
    dataSource.fetchGroupDetailAsync(groupId, !refresh) { _, result ->
      result?.let { liveData.value = it }
    }
  }

  suspend fun awaitGroup(refresh: Boolean): AsyncResult<DetailedGroupInfo> =
    suspendCoroutine { continuation ->
      dataSource.fetchGroupDetailAsync(groupId, !refresh) { rsp, data ->
        if (data != null) {
          // The caller is resumed before the LiveData is updated; a null result becomes an Error
          // carrying the raw response.
          continuation.resume(AsyncResult.Success(data, null))
          liveData.value = data
        } else {
          continuation.resume(AsyncResult.Error(rsp))
        }
      }
    }

  fun getCachedGroup(refresh: Boolean): GroupInfo2? {
    val groupInfo =
      liveData.value?.let { mergeGroup2(it, UserService.instance.groupCache().findGroupById(groupId)) }
    val dbGroup = if (!refresh && groupInfo != null) {
      // Store the value directly in the LiveData without notifying observers
      ReflectUtils2.setFieldValue(liveData, "mData", groupInfo)
      groupInfo
    } else {
      dataSource.getGroupDetailSync(groupId)
    }
    return dbGroup
  }

  suspend fun joinGroup(group: GroupOuterClass.ExtendMemberGroup): ResultCode =
    try {
      dataSource.updateGroupDetail(group)
      // After the join is written, a forced reload runs; a failed reload still reports SUCCESS,
      // and only a thrown ResultException changes the code.
      val result = fetchGroup(true)
      if (result is AsyncResult.Success) {
        UserService.instance.groupCache().updateGroup(result.data, false)
        liveData.value = result.data
      }

      ResultCode.SUCCESS
    } catch (e: ResultException) {
      e.resultCode
    }
}
