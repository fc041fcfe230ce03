package app.event.model2;

import app.scene.SceneInfo;

import com.tt.android.qualitystat.constants.IUserScene;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A scene to report under: main and sub scene, with the optional content category and source.
 */
public class ReportSceneParams implements SceneInfo {
    private final String mainScene;
    private final String subScene;
    private final String category;
    private final String source;

    public ReportSceneParams(@NotNull String mainScene, @NotNull String subScene, @Nullable String category, @Nullable String source) {
        this.mainScene = mainScene;
        this.subScene = subScene;
        this.category = category;
        this.source = source;
    }

    public ReportSceneParams(@NotNull IUserScene scene, @Nullable String category) {
        this(scene.getMainScene(), scene.getSubScene(), category, null);
    }

    @NotNull
    @Override
    public String getScene() {
        return mainScene + "_" + subScene;
    }

    @NotNull
    @Override
    public String getMainScene() {
        return mainScene;
    }

    @NotNull
    @Override
    public String getSubScene() {
        return subScene;
    }

    @Nullable
    @Override
    public String getCategory() {
        return category;
    }

    @Nullable
    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return getScene() + (category != null ? "/" + category : "") + (source != null ? "/" + source : "");
    }
}
