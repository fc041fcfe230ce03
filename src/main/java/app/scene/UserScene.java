/*
 * Lists user page scenes under main scene "User", with each constant's name as its sub-scene and
 * getScene left to the IUserScene default.
 */
package app.scene;

import com.tt.android.qualitystat.constants.IUserScene;

import org.jetbrains.annotations.NotNull;

public enum UserScene implements IUserScene {

    UserProfile,
    ShortVideo,
    All;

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
        return "User";
    }
}
