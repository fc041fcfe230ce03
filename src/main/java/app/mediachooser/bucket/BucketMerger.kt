/*
 * Collapses album bucket entries that share an id into one entry per id, keeping the entry with
 * the latest dateTaken, setting its count to the group total, and returning the results newest
 * first. Ids are gathered into a set, and each id rescans the whole input list.
 */
package app.mediachooser.bucket

import com.bytedance.mediachooser.album.AlbumHelper

/**
 * 1. 当 `id` 相同时，合并为同一个
 * 2. 当 `id` 相同时，保留 [AlbumHelper.BucketInfo.dateTaken] 最新的一个
 * 3. count 为合并后的总数（useImage 为 false 时按条目计数）
 * 4. 结果按 dateTaken 从新到旧排列
 *
 * */
fun mergeBuckets(
    infos: List<AlbumHelper.BucketInfo>,
    useImage: Boolean
): ArrayList<AlbumHelper.BucketInfo> {

    val bucketInfoList = ArrayList<AlbumHelper.BucketInfo>()
    /*id集合*/
    val bucketSet = HashSet<Int>()
    for (info: AlbumHelper.BucketInfo in infos) {
        bucketSet.add(info.id)
    }

    var totalNum: Int
    var info: AlbumHelper.BucketInfo?
    var info2: AlbumHelper.BucketInfo

    for (id: Int in bucketSet) {
        val list = ArrayList<AlbumHelper.BucketInfo>()
        for (bucketInfo in infos) {
            if (bucketInfo.id == id) {
                list.add(bucketInfo)
            }
        }
        totalNum = 0
        for (bucketInfo in list) {
            // With useImage, counts add up; otherwise each entry counts once. For example, two
            // id-3 entries with counts 2 and 4 give 6 or 2.
            totalNum += if (useImage) bucketInfo.count else 1
        }
        info = list.firstOrNull()
        val iterator = list.iterator()
        if (iterator.hasNext()) {
            var max = info?.dateTaken
            var bucketInfo = info

            //只遍历转换成了iterator，并没有改变原始数据
            while (iterator.hasNext()) {
                info2 = iterator.next()
                // Strict less-than keeps the earlier entry when dateTaken ties.
                if (max!! < info2.dateTaken) {
                    max = info2.dateTaken
                    bucketInfo = info2
                }
            }
            info = bucketInfo
        }
        info?.let {
            // The count is written into the caller's own object, so the input entry is changed.
            it.count = totalNum
            bucketInfoList.add(it)
        }
    }

    if (bucketInfoList.size > 1) {
        bucketInfoList.sortBy {
            it.dateTaken
        }
    }
    // Sorting ascending and then reversing gives newest first; reversing zero or one item changes
    // nothing.
    bucketInfoList.reverse()
    return bucketInfoList
}
