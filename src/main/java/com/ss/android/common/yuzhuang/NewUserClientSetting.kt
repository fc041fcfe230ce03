package com.ss.android.common.yuzhuang

/**
 * The new-user client experiment: getResult gives the user's group, and each other member names
 * the group number of one strategy.
 */
interface NewUserClientSetting {
    fun getResult(): Int
    fun isOriginal(): Int
    fun isBottomDialogFirstAutoPlayStrategy(): Int
    fun isSecondRefreshAutoPlayStrategy(): Int
    fun isAdvantageStyle(): Int
    fun isImmerseSmallVideoCategoryTop2News(): Int
    fun isImmerseSmallVideoCategoryTop2NoLimit(): Int
    fun requestPermissionStrategy(): Int
}
