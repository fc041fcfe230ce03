package app.anim.config

/**
 * 卡片类型的枚举
 */
enum class CardType(val value: Int) {

    /**
     * 无效类型
     */
    TYPE_INVALID(0),

    /**
     * 主标题文本
     */
    TYPE_ONLY_TITLE(1),

    /**
     * 主标题文本 +摘要文本
     */
    TYPE_TITLE_AND_TEXT(2),

    /**
     * 主标题文本 +右侧单图
     */
    TYPE_TITLE_AND_RIGHT_IMAGE(3),

    /**
     * 主标题文本 +大图 图片近正方形
     */
    TYPE_TITLE_AND_BIG_IMAGE(4),

    /**
     * 主标题文本 +视频(mp4)
     */
    TYPE_TITLE_AND_VIDEO(5),

    /**
     * 主标题文本 +音频(mp3)
     */
    TYPE_TITLE_AND_AUDIO(6),

    /**
     * 主标题文本+摘要文本 +视频(mp4)
     */
    TYPE_TITLE_TEXT_AND_VIDEO(7),

    /**
     * 主标题文本+摘要文本 +音频(mp3)
     */
    TYPE_TITLE_TEXT_AND_AUDIO(8),

    /**
     * 主标题文本+摘要文本 +右侧单图
     */
    TYPE_TITLE_TEXT_AND_RIGHT_IMAGE(9),

    /**
     * 主标题文本+摘要文本 +大图
     */
    TYPE_TITLE_TEXT_AND_BIG_IMAGE(10),

    /**
     * 加料文本
     */
    TYPE_ONLY_TEXT(11),

    /**
     * 加料文本+视频(mp4) Reply
     */
    TYPE_TEXT_AND_VIDEO(12),

    /**
     * 加料文本+音频(mp3)
     */
    TYPE_TEXT_AND_AUDIO(13),

    /**
     * 加料文本+右侧单图 Reply
     */
    TYPE_TEXT_AND_RIGHT_IMAGE(14),

    /**
     * 链接+右侧单图
     */
    TYPE_LINK_AND_RIGHT_IMAGE(15),

    /**
     * 链接+右侧视频(mp4)
     */
    TYPE_LINK_AND_RIGHT_VIDEO(16),

    /**
     * 链接+右侧音频(mp3)
     */
    TYPE_LINK_AND_RIGHT_AUDIO(17),

    /**
     * 链接+大图
     */
    TYPE_LINK_AND_BIG_IMAGE(18),

    /**
     * 链接+大视频(mp4)
     */
    TYPE_LINK_AND_BIG_VIDEO(19),

    /**
     * 链接+大图音频(mp3)
     */
    TYPE_LINK_AND_BIG_AUDIO(20),

    /**
     * 主标题 +更多的订阅文本
     */
    TYPE_ONLY_TITLE_SUBSCRIBE(21),

    /**
     * 主标题文本 +右侧单图，跟21相比多一行摘要
     */
    TYPE_TITLE_AND_RIGHT_IMAGE_SUBSCRIBE(22),

    /**
     * 推荐页: 其他来源
     */
    TYPE_RECOMMEND_SOURCE(1000),

    /**
     * 推荐页: 分类标签
     */
    TYPE_RECOMMEND_CATEGORY(1001),

    /**
     * 分组任务类型
     */
    TYPE_GROUP_MISSION(2001),

    /**
     * 加载更多
     */
    TYPE_LOAD_MORE(2002),

    /**
     * 没有更多内容
     */
    TYPE_NO_MORE_CONTENT(2003),

    /**
     * 推荐池: 偏好设置
     */
    TYPE_RECOMMEND_OPT(2004),

    /**
     * 中间下拉字符
     */
    TYPE_MIDDLE_REFRESH(2005),

    /**
     * 预览页: 来源
     */
    TYPE_PREVIEW_SOURCE(2006),

    /**
     *  预加载文本
     */
    TYPE_PREVIEW_MIDDLE_TEXT(2007),

    /**
     * 预览页: 零投稿
     */
    TYPE_PREVIEW_FEED_EMPTY(2008),

    /**
     * 预览页: 加载中
     */
    TYPE_PREVIEW_FEED_LOADING(2009),

    /**
     * 预览页: 加载错误
     */
    TYPE_PREVIEW_FEED_ERROR(2010),

    /**
     * 运营活动卡片
     */
    TYPE_RECOMMEND_OPERATION_CARD(2011),

    /**
     *  预发布
     */
    TYPE_PUBLISH(2012),

    /**
     *  发现页面轻内容类型
     */
    TYPE_ARTICLE_LIGHT(3000),

    /**
     * 轻内容列表预览
     */
    TYPE_LIGHT_PREVIEW(3001),

    /**
     * 轻内容头部
     */
    TYPE_LIGHT_HEADER(30002),

    /**
     * 群组信息
     */
    TYPE_DISCOVER_GROUP(10000),

    /**
     * 推荐群组
     */
    TYPE_RECOMMEND_GROUP(10001),

    /**
     * 评论信息
     */
    TYPE_COMMENT_LIST_CARD(20000),

    /**
     * 回复列表
     */
    TYPE_REPLY_LIST_CARD(20001),

    /**
     * 回复列表标题
     */
    TYPE_REPLY_LIST_TITLE(20002),

    /**
     * 无更多评论
     */
    TYPE_COMMENT_LIST_NO_MORE(20003),

    /**
     * 评论列表头部标签
     */
    TYPE_COMMENT_LIST_TITLE_CARD(20004),

    /**
     * 机器人搜索提示
     */
    TYPE_BOT_LITE_SEARCH_TIPS(30001),
}
