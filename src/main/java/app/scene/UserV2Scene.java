/*
 * Lists two user scenes under main scene "User_V2"; the sub-scene is the constant name, and
 * getScene comes from the IUserScene default.
 */
package app.scene;

import com.tt.android.qualitystat.constants.IUserScene;

import org.jetbrains.annotations.NotNull;

public enum UserV2Scene implements IUserScene {

    UserProfile,
    TAB;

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
        return "User_V2";
    }
}
