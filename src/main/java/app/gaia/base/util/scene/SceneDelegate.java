package app.gaia.base.util.scene;

/**
 * The scene delegate under the name AbsActivity imports; the same contract as SSMvpActivity's.
 */
public interface SceneDelegate extends lib.common.base.frame.scene.SceneDelegate {
}
