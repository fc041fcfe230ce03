/*
 * Shared set of interpolators for view animations, held in static final fields so every caller
 * reuses the same instances. Each PathInterpolator is a cubic Bézier curve from (0,0) to (1,1)
 * with the two given control points. A control-point y above 1.0, as in overshootCurve and
 * bounceCurve, drives the value past its target before it settles at 1. overshootCurve and
 * bounceCurve use identical points, as do easeInOutCurve and easeInOutSymmetric, but each one is a
 * separate object. The static block runs once, when the class is initialized.
 */
package app.anim;

import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import org.jetbrains.annotations.NotNull;

public final class AnimationCurves {

    /**
     * The class has no instance state, so every curve is reached through the static fields and
     * INSTANCE adds nothing to them.
     */
    @NotNull
    public static final AnimationCurves INSTANCE = new AnimationCurves();

    /**
     * 标准缓动曲线
     * cubic-bezier(0.34, 0.69, 0.1, 1.0)
     */
    @NotNull
    public static final PathInterpolator standardCurve = new PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f);

    /**
     * 轻微过冲曲线
     * cubic-bezier(0.3, 1.3, 0.3, 1.0)
     */
    @NotNull
    public static final PathInterpolator overshootCurve = new PathInterpolator(0.3f, 1.3f, 0.3f, 1.0f);

    /**
     * 缓入曲线
     * cubic-bezier(0.26, 0.0, 0.6, 0.2)
     */
    @NotNull
    public static final PathInterpolator easeInCurve = new PathInterpolator(0.26f, 0.0f, 0.6f, 0.2f);

    /**
     * 弹跳效果曲线
     * cubic-bezier(0.3, 1.3, 0.3, 1.0)
     */
    @NotNull
    public static final PathInterpolator bounceCurve = new PathInterpolator(0.3f, 1.3f, 0.3f, 1.0f);

    /**
     * 线性过渡曲线
     */
    @NotNull
    public static final LinearInterpolator linearCurve = new LinearInterpolator();

    /**
     * 缓入缓出曲线
     * cubic-bezier(0.48, 0.04, 0.52, 0.96)
     */
    @NotNull
    public static final PathInterpolator easeInOutCurve = new PathInterpolator(0.48f, 0.04f, 0.52f, 0.96f);

    /**
     * 加速减速曲线（对称）
     * cubic-bezier(0.48, 0.04, 0.52, 0.96)
     */
    @NotNull
    public static final PathInterpolator easeInOutSymmetric;

    static {
        // 其中两条曲线只被创建，未被保存
        new PathInterpolator(0.68f, -0.55f, 0.27f, 1.55f);
        easeInOutSymmetric = new PathInterpolator(0.48f, 0.04f, 0.52f, 0.96f);
        new PathInterpolator(0.4f, 0.8f, 0.74f, 1.0f);
    }

}
