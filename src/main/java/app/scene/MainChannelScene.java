/*
 * Lists the main channel scenes under main scene "MainChannel". Each constant's name is reported
 * as its sub-scene, and getScene is left to the IUserScene default.
 */
package app.scene;

import com.tt.android.qualitystat.constants.IUserScene;

import org.jetbrains.annotations.NotNull;

public enum MainChannelScene implements IUserScene {

    Feed,

    /**
     * 兴趣频道或兴趣Tab
     */
    Interest,

    ShortVideo,

    /**
     * 视频频道或视频Tab
     */
    NormalVideo,

    LongVideo,

    /**
     * 本地频道
     */
    Local,

    /**
     * 问答频道
     */
    Wenda,

    /**
     * 体育频道
     */
    Sports,

    /**
     * 其他频道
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
        // Because this returns name(), renaming a constant changes the reported value.
        return name();
    }

    @NotNull
    @Override
    public String getMainScene() {
        return "MainChannel";
    }
}
