/*
 * Deprecated list of short video channel scenes under main scene "ShortVideoChannel"; the constant
 * name is the sub-scene, and getScene uses the IUserScene default.
 */
package app.scene;

import com.tt.android.qualitystat.constants.IUserScene;

import org.jetbrains.annotations.NotNull;

@Deprecated
public enum ShortVideoChannelScene implements IUserScene {

    Feed,

    Interest,

    /**
     * 其他短视频频道或Tab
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
        return name();
    }

    @NotNull
    @Override
    public String getMainScene() {
        return "ShortVideoChannel";
    }
}
