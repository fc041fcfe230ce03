/*
 * Declares Room query, insert, update and delete operations on the article table, where cell_ref
 * rows decide which articles belong to a category. Articles carry offline-pool columns
 * (in_offline_pool, offline_pool_client_show, offline_pool_download_status) that most count and
 * fetch queries filter on, and behot times that drive cache expiry. Four methods carry no Room
 * annotation and take a callback, an entity or a cell list, so their behaviour comes from the
 * implementing class.
 */
package com.bytedance.article.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bytedance.android.ttdocker.article.Article
import com.bytedance.android.ttdocker.article.ArticleEntity
import com.bytedance.android.ttdocker.article.SimpleArticle
import com.bytedance.android.ttdocker.cellref.CellRef

interface ArticleDao {
    fun async(callback: () -> Unit)

    fun asyncDelete(article: ArticleEntity)

    fun asyncUpdate(article: ArticleEntity)

    /**
     * All three ids must match, and the result is null when no row does.
     */
    @Query("SELECT * FROM article WHERE group_id = :groupId AND item_id = :itemId AND ad_id = :adId")
    fun queryArticle(groupId: Long, itemId: Long, adId: Long): Article?

    @Query("SELECT * FROM article WHERE group_id = :groupId")
    fun queryArticles(groupId: Long): List<Article>

    /**
     * Reads only the user-state and timing columns into SimpleArticle, and returns null when no
     * row matches all three ids.
     */
    @Query("SELECT is_user_repin, is_user_digg, is_user_bury, digg_count, bury_count, user_repin_time, read_timestamp, max_behot_time, is_user_dislike, is_ban_comment, web_type_load_time, web_tc_load_time FROM article WHERE group_id = :groupId AND item_id = :itemId AND ad_id = :adId")
    fun querySimpleArticle(groupId: Long, itemId: Long, adId: Long): SimpleArticle?

    @Query("SELECT COUNT(*) FROM article")
    fun queryCount(): Int

    /**
     * 删除属于该频道且不在离线池的数据
     */
    @Query("DELETE  FROM article " +
           "WHERE EXISTS " +
           " (SELECT * FROM cell_ref WHERE cell_ref.key = article.key AND cell_ref.category = :category ) " +
           " AND article.in_offline_pool = 0 ")
    /**
     * An article that cell rows of several categories point to is deleted if any of those rows
     * matches; returns the number of rows removed.
     */
    fun clearArticleEntityByCategory(category: String): Int

    /**
     * 删除ID不在基础信息表中，且不在离线池的数据
     */
    @Query("DELETE FROM article " +
           "WHERE NOT EXISTS" +
           " (SELECT * FROM cell_ref WHERE cell_ref.key = article.key) " +
           "AND article.in_offline_pool = 0 ")
    /**
     * Removes articles that no cell_ref row points to, while sparing the offline pool.
     */
    fun deleteArticleEntityWhereNotExitInCellRef(): Int

    /**
     * 删除key在传入集合中的数据
     */
    @Query("DELETE FROM article WHERE key IN (:keys) ")
    fun deleteArticleEntityByKey(keys: List<String>): Int

    /**
     * Keeps the existing row on a key conflict, and Room returns -1 as the row id when the insert
     * is ignored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOrIgnore(article: ArticleEntity): Long

    /**
     * On a conflict SQLite deletes the old row and inserts the new one, so the old row's values
     * are not merged in.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(article: ArticleEntity): Long

    @Delete
    fun delete(article: ArticleEntity): Int

    @Update
    fun update(article: ArticleEntity): Int

    /**
     * Keeps only rows whose is_user_repin is exactly 1.
     */
    @Query("DELETE FROM article WHERE is_user_repin != 1")
    fun deleteAllUnrepined(): Int

    fun insert(list: List<CellRef>, category: String?, removeDislikedItem: Boolean, ignoreIfConflicts: Boolean): Int

    @Query("SELECT COUNT(*) FROM article WHERE in_offline_pool = 1 AND offline_pool_client_show = 0")
    fun queryOfflineArticleCount(): Int

    /**
     * Status at least 1 also includes the status-2 rows that queryHasImageOfflineArticleCount
     * counts on their own.
     */
    @Query("SELECT COUNT(*) FROM article WHERE in_offline_pool = 1 AND offline_pool_client_show = 0 AND offline_pool_download_status >= 1")
    fun queryAllOfflineArticleCount(): Int

    @Query("SELECT COUNT(*) FROM article WHERE in_offline_pool = 1 AND offline_pool_client_show = 0 AND offline_pool_download_status = 2")
    fun queryHasImageOfflineArticleCount(): Int

    @Query("SELECT behot_time FROM article WHERE in_offline_pool = 1 ORDER BY behot_time ASC  LIMIT 1")
    fun queryOldestOfflinePoolBehotTime(): Long

    /**
     * The cut-off is inclusive and applies only to offline-pool rows.
     */
    @Query("DELETE FROM article WHERE behot_time <= :leastBehotTime AND in_offline_pool = 1")
    fun deleteExpiredOfflinePoolEntities(leastBehotTime: Long): Int

    @Query("DELETE FROM article WHERE in_offline_pool = 1")
    fun deleteAllOfflinePoolEntities(): Int

    /**
     * Applies to every row, in the offline pool or not.
     */
    @Query("DELETE FROM article WHERE max_behot_time <= :leastBehotTime")
    fun deleteExpiredCacheEntities(leastBehotTime: Long): Int

    @Query("DELETE FROM article WHERE max_behot_time <= :leastBehotTime  AND key NOT IN (:list)")
    fun deleteExpiredCacheEntitiesNotInKey(leastBehotTime: Long, list: List<String>): Int

    /**
     * LIMIT :cacheSize, 1 skips the cacheSize newest rows and returns the next max_behot_time;
     * with cacheSize 100 this is the 101st newest, and passing it to deleteExpiredCacheEntities
     * leaves at most 100 rows, fewer if times tie.
     */
    @Query("SELECT max_behot_time FROM article ORDER BY max_behot_time DESC  LIMIT :cacheSize, 1")
    fun queryExpiredCacheBehotTime(cacheSize: Int): Long

    /**
     * Takes the newest unshown pool article at download status 0, while the next query takes
     * status 1, so the two step through pool articles by status.
     */
    @Query("SELECT * FROM article WHERE in_offline_pool = 1 AND offline_pool_client_show = 0 AND offline_pool_download_status = 0 ORDER BY max_behot_time DESC  LIMIT 1")
    fun queryFirstNoDetailArticle(): Article?

    @Query("SELECT * FROM article WHERE in_offline_pool = 1 AND offline_pool_client_show = 0 AND offline_pool_download_status = 1 ORDER BY max_behot_time DESC  LIMIT 1")
    fun queryFirstImageNotDownloadArticle(): Article?

    @Query("SELECT * FROM article WHERE in_offline_pool = 1 AND offline_pool_client_show = 0 ORDER BY behot_time DESC ")
    fun queryOfflinePoolArticles(): List<Article>

    /**
     * Filters on article_source = 1 rather than in_offline_pool, capped at the 1000 newest group
     * ids.
     */
    @Query("SELECT group_id FROM article WHERE article_source = 1 ORDER BY behot_time DESC  LIMIT 1000")
    fun queryOfflinePoolArticlesGIds(): List<Long>

    @Query("SELECT COUNT(*) FROM article WHERE article_source = 1 AND offline_pool_client_show = 1 AND offline_pool_server_impression_upload = 0")
    fun queryOfflinePoolNoUploadServerImpressionArticleCount(): Int
}
