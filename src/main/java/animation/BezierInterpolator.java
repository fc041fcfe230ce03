/*
 * Eases animation progress along a cubic Bézier curve running from (0, 0) to (1, 1), with the two
 * constructor points acting as its inner control points. getInterpolation first solves for the
 * curve parameter t whose x equals the input, then returns the curve's y at that t.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 自定义贝塞尔差值动画效果
 */
public class BezierInterpolator implements Interpolator {
    //起始端点与结束端点。
    public PointF startPoint;
    public PointF endPoint;

    /**
     * Curve coefficients, with x and y held separately; getInterpolation recomputes them on every
     * call from startPoint and endPoint.
     */
    public PointF cubicCoeff;
    public PointF quadraticCoeff;
    public PointF linearCoeff;
    //几何参数
    public BezierInterpolator(double startX, double startY, double endX, double endY) {
        PointF start = new PointF((float)startX, (float)startY);
        PointF end = new PointF((float)endX, (float)endY);
        this.cubicCoeff = new PointF();
        this.quadraticCoeff = new PointF();
        this.linearCoeff = new PointF();
        // Only x is range-checked; y may fall outside [0, 1], which lets the output overshoot or
        // undershoot.
        if (start.x >= 0.0F && start.x <= 1.0F) {
            if (end.x >= 0.0F && end.x <= 1.0F) {
                this.startPoint = start;
                this.endPoint = end;
            } else {
                throw new IllegalArgumentException("endX value must be in the range [0, 1]");
            }
        } else {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        }
    }

    public float getInterpolation(float input) {
        float t = input;
        // Newton's method runs at most 13 steps and stops once x(t) is within 0.001 of the input.
        for(int i = 1; i < 14; ++i) {
            // Example: startX 1/3 and endX 2/3 give linear 1, quadratic 0 and cubic 0, so x(t) = t
            // and the loop breaks at once with t equal to the input.
            float linear = this.linearCoeff.x = this.startPoint.x * 3.0F;
            float quadratic = this.quadraticCoeff.x = (this.endPoint.x - this.startPoint.x) * 3.0F - linear;
            float cubic = this.cubicCoeff.x = 1.0F - this.linearCoeff.x - quadratic;
            float error = ((cubic * t + quadratic) * t + linear) * t - input;
            if (Math.abs(error) < 0.001D) {
                break;
            }
            float linearX = this.linearCoeff.x;
            float doubledQuadratic = this.quadraticCoeff.x * 2.0F;
            float partial = this.cubicCoeff.x * 3.0F * t + doubledQuadratic;
            // The divisor is x'(t) = 3·cubic·t² + 2·quadratic·t + linear, written in Horner form.
            t -= error / (partial * t + linearX);
        }

        // The y coefficients use the same formulas as x, applied to the y values of the two
        // points.
        float linearCoeff = this.linearCoeff.y = this.startPoint.y * 3.0F;
        float quadraticCoeff = this.quadraticCoeff.y = (this.endPoint.y - this.startPoint.y) * 3.0F - linearCoeff;
        float cubicCoeff = this.cubicCoeff.y = 1.0F - this.linearCoeff.y - quadraticCoeff;
        return ((cubicCoeff * t + quadraticCoeff) * t + linearCoeff) * t;
    }
}
