/*
 * Deprecated set of Feed, Interest and Other channel scenes under its own fixed main scene string.
 * Each reports its constant name as the sub-scene, and getScene uses the IUserScene default.
 */
package app.scene;

import com.tt.android.qualitystat.constants.IUserScene;

import org.jetbrains.annotations.NotNull;

@Deprecated
public enum XiguaChannelScene implements IUserScene {

    Feed,
    Interest,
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
        return "XiguaChannel";
    }
}
