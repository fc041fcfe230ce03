/*
 * Enumerates four basic scenes under the fixed main scene "System" and implements SceneInfo. Each
 * constant's name is its sub-scene, getScene defers to the IUserScene default, and category and
 * source are always null.
 */
package app.scene;

import com.tt.android.qualitystat.constants.IUserScene;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** 基础场景 */
public enum BasicScene implements SceneInfo {
    /** 应用场景 */
    App,
    /** 页面场景 */
    Page,
    /** 事件场景 */
    Event,

    /**
     * 空场景
     */
    NULL;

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
        return "System";
    }

    @Nullable
    @Override
    public String getCategory() {
        return null;
    }

    @Nullable
    @Override
    public String getSource() {
        return null;
    }
}
