package app.cynelix.runtime

/**
 * 用户活动类型
 */
object HumanActivityConstants
