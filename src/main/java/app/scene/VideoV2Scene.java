/*
 * Lists four video scenes under main scene "Video_V2"; each constant name is its sub-scene, and
 * getScene uses the IUserScene default.
 */
package app.scene;

import com.tt.android.qualitystat.constants.IUserScene;

import org.jetbrains.annotations.NotNull;

public enum VideoV2Scene implements IUserScene {

    ShortVideo,

    NormalVideo,
    /**
     * 西瓜视频相关
     */
    Xigua,
    LongVideo;

    @NotNull
    @Override
    public String getScene() {
        return IUserScene.DefaultImpls.getScene(this);
    }

    @NotNull
    @Override
    public String getSubScene() {
        return name();
    }

    @NotNull
    @Override
    public String getMainScene() {
        return "Video_V2";
    }
}
