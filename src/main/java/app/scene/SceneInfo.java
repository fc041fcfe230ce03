/*
 * Extends IUserScene with optional category and source strings, and requires implementers to
 * return a non-null getScene result.
 */
package app.scene;

import com.tt.android.qualitystat.constants.IUserScene;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SceneInfo extends IUserScene {

    /**
     * 场景内容分类
     * @return 场景内容分类
     */
    @Nullable
    String getCategory();

    /**
     * 场景来源
     * @return 场景来源
     */
    @Nullable
    String getSource();

    @NotNull
    @Override
    String getScene();
}
