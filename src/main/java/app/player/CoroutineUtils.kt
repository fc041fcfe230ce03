package app.player

import app.scene.SceneInfo
import com.tt.android.qualitystat.constants.IUserScene
import kotlin.math.roundToInt

/** Rounding of scaled sizes to whole pixels, as the callers size views and text with it. */
object CoroutineUtils {
    /** Rounds half up to the nearest Int, e.g. 31.5 gives 32; NaN throws. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    /** A scaled length in whole pixels, e.g. a 24px icon at font scale 1.3 gives 31. */
    @JvmStatic
    fun newLength(scaled: Float): Int = scaled.roundToInt()

    /** The full scene name: main and sub scene joined by "_", as IUserScene.scene gives it. */
    @JvmStatic
    fun getScene(scene: IUserScene): String = scene.getMainScene() + "_" + scene.getSubScene()

    /** A SceneInfo passes through; any other scene is reported with no category and no source. */
    @JvmStatic
    fun toSceneInfo(userScene: IUserScene): SceneInfo = userScene as? SceneInfo ?: object : SceneInfo {
        override val scene: String get() = getScene(userScene)
        override fun getMainScene(): String = userScene.getMainScene()
        override fun getSubScene(): String = userScene.getSubScene()
        override fun getCategory(): String? = null
        override fun getSource(): String? = null
    }
}
