/*
 * Lists user reactions, such as like and follow, under main scene "Reaction"; each constant's name
 * is its sub-scene, and getScene uses the IUserScene default.
 */
package app.scene;

import com.tt.android.qualitystat.constants.IUserScene;

import org.jetbrains.annotations.NotNull;

public enum ReactionScene implements IUserScene {

    /**
     * 点赞
     */
    Digg,

    Repin,

    /**
     * 关注
     */
    Follow;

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
        return "Reaction";
    }
}
