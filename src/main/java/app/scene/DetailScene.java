/*
 * Enumerates detail page scenes, from ad and article pages to the built-in browser, plus an Other
 * catch-all, all grouped under the main scene "Detail". Each constant reports its own enum name as
 * the sub-scene, and getScene delegates to the IUserScene default implementation.
 */
package app.scene;

import com.tt.android.qualitystat.constants.IUserScene;

import org.jetbrains.annotations.NotNull;

public enum DetailScene implements IUserScene {

    /**
     * 广告页
     */
    AD,

    /**
     * 文章详情页
     */
    Article,

    /**
     * 课程详情页
     */
    Learning,

    /**
     * 音频详情页
     */
    Audio,

    /**
     * 问答列表页
     */
    WendaList,

    /**
     * 问答详情页
     */
    Wenda,

    /**
     * 视频详情页
     */
    Video,

    /**
     * 小视频专属页
     */
    ShortVideo,

    /**
     * 搜索结果页
     */
    SearchResult,

    /**
     * 评论页
     */
    Comment,

    /**
     * 沉浸式列表页
     */
    UGCList,

    /**
     * 沉浸式详情页
     */
    UGC,

    /**
     * 图集详情页
     */
    Thumb,

    /**
     * 个人主页
     */
    UserProfile,

    /**
     * 内置浏览器
     */
    Browser,

    /**
     * 其他页面
     */
    Other;

    @NotNull
    @Override
    public String getScene() {
        return IUserScene.DefaultImpls.getScene(this);
    }

    @NotNull
    @Override
    public String getSubScene() {
        // Uses name(), so renaming a constant changes the reported sub-scene string.
        return name();
    }

    @NotNull
    @Override
    public String getMainScene() {
        return "Detail";
    }
}
