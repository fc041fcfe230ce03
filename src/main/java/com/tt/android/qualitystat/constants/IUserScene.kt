package com.tt.android.qualitystat.constants

/**
 * 用户场景：主场景加子场景，scene 为两者连起来的完整场景名
 */
interface IUserScene {
    val scene: String
        get() = getMainScene() + "_" + getSubScene()

    fun getMainScene(): String

    fun getSubScene(): String
}
