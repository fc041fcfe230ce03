package com.bytedance.android.ttdocker.article;

import androidx.room.ColumnInfo;

/**
 * The user-state and timing columns of one article row, as ArticleDao.querySimpleArticle reads
 * them without the rest of the article.
 */
public class SimpleArticle {
    @ColumnInfo(name = "is_user_repin")
    public int userRepin;
    @ColumnInfo(name = "is_user_digg")
    public int userDigg;
    @ColumnInfo(name = "is_user_bury")
    public int userBury;
    @ColumnInfo(name = "digg_count")
    public int diggCount;
    @ColumnInfo(name = "bury_count")
    public int buryCount;
    @ColumnInfo(name = "user_repin_time")
    public long userRepinTime;
    @ColumnInfo(name = "read_timestamp")
    public long readTimestamp;
    @ColumnInfo(name = "max_behot_time")
    public long maxBehotTime;
    @ColumnInfo(name = "is_user_dislike")
    public int userDislike;
    @ColumnInfo(name = "is_ban_comment")
    public int banComment;
    @ColumnInfo(name = "web_type_load_time")
    public long webTypeLoadTime;
    @ColumnInfo(name = "web_tc_load_time")
    public long webTcLoadTime;
}
