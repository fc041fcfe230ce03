/*
 * Computes scroll positions over time for two independent axes, each driven by a SplineScroller
 * with three states: 0 follows a precomputed spline fling, 1 eases back to an edge on a cubic
 * curve, and 2 decelerates at a fixed rate past an edge. startFling, startScroll, springBack and
 * startBounce set a scroller's start, final position, duration, start time and state.
 * updatePosition then derives current from the elapsed animation time, and update moves to the
 * next state once a phase has run out. The static tables are filled once when the class loads, and
 * OverScroller2 reports finished only when both axes are.
 */
package ui.overscroll;

import android.content.Context;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import app.util2.StringLogUtils;
import ui.layout.LayoutBounds;

import java.util.ArrayList;
import java.util.List;

public class OverScroller2 {
    /**
     * Set to true in the constructor.
     */
    public final boolean enabled;
    public static class SplineScroller {
        public int current;
        public int start;
        public int distance;
        /**
         * Starts true, so a fresh scroller counts as idle until a start method runs.
         */
        public boolean finished = true;
        /**
         * Target position of the current phase; finish jumps current here.
         */
        public int finalPosition;
        /**
         * Length in ms of the current phase, measured from startTime; for a clamped fling it is
         * shorter than splineDuration.
         */
        public int duration;
        /**
         * Velocity at the last updatePosition, in units per second; update carries it into the
         * overscroll phase.
         */
        public float currVelocity;
        public int velocity;
        /**
         * 0 is a spline fling, 1 a bounce back to an edge, 2 constant deceleration past an edge;
         * update and updatePosition switch on it.
         */
        public int state;
        /**
         * Signed rate in units per second squared, opposite in sign to the motion.
         */
        public float deceleration;
        public long startTime;
        public float flingFriction = ViewConfiguration.getScrollFriction();
        public static float decelerationRatio = (float) (Math.log(0.78) / Math.log(0.9));
        public int splineDistance;

        /**
         * Returns a magnitude of 2000 with sign opposite to velocity: 500 gives -2000 and -500
         * gives +2000, and 0 falls in the second case.
         */
        public static float getAcceleration(int velocity) {
            return (
                    (velocity <= 0)
                            ? 2000.0f
                            : (-2000.0f)
            );
        }

        /**
         * Full length in ms of an unclamped fling; duration may be cut below it.
         */
        public int splineDuration;
        public float physicalCoeff;
        /**
         * 101 entries, where entry i samples fraction i/100 and entry 100 is fixed at 1.
         */
        public static final float[] splineVelocities = new float[101];
        public static final float[] splinePositions = new float[101];

        // Precompute both spline tables by bisection
        static {
            // For each alpha = i/100, bisects for the x where the cubic weighted 0.35/0.175 meets
            // alpha and stores the cubic weighted 0.5/1 there in splinePositions. It then bisects
            // for the y where the second cubic meets alpha and stores the first there in
            // splineVelocities. xMin and yMin are not reset between indices, and each loop stops
            // only once a value lands within 1e-5 of alpha.
            float xMin = 0.0f;
            float yMin = 0.0f;
            int i = 0;
            outerLoop:
            while (i < 100) {
                final float alpha = i / 100.0f;
                float xMax = 1.0f;
                while (true) {
                    final float x = StringLogUtils.computeScaledOffset(xMax, xMin, 2.0f, xMin);
                    final float oneMinusX = 1.0f - x;
                    final float coef = x * 3.0f * oneMinusX;
                    final float xCubed = x * x * x;
                    final float tx = (0.35000002f * x + oneMinusX * 0.175f) * coef + xCubed;
                    if (Math.abs(tx - alpha) < 1.0E-5) {
                        splinePositions[i] = (oneMinusX * 0.5f + x) * coef + xCubed;
                        float yMax = 1.0f;
                        while (true) {
                            final float y = StringLogUtils.computeScaledOffset(yMax, yMin, 2.0f, yMin);
                            final float oneMinusY = 1.0f - y;
                            final float coef2 = 3.0f * y * oneMinusY;
                            final float yCubed = y * y * y;
                            final float dy = (oneMinusY * 0.5f + y) * coef2 + yCubed;
                            if (Math.abs(dy - alpha) < 1.0E-5) {
                                splineVelocities[i] = (y * 0.35000002f + oneMinusY * 0.175f) * coef2 + yCubed;
                                i++;
                                continue outerLoop;
                            }
                            if (dy > alpha) {
                                yMax = y;
                                continue;
                            }
                            yMin = y;
                        }
                    }
                    // Too high moves the upper bound down; otherwise the lower bound moves up.
                    if (tx > alpha) {
                        xMax = x;
                        continue;
                    }
                    xMin = x;
                }
            }
            // The loop fills entries 0 to 99 only; both curves end at 1.
            splineVelocities[100] = 1.0f;
            splinePositions[100] = 1.0f;
        }

        public SplineScroller(Context context) {
            final float ppi = (context.getResources().getDisplayMetrics().density * 160.0f);
            // Example: at density 2, ppi is 320 and physicalCoeff is 320 × 386.0878 × 0.84, about
            // 103780.
            physicalCoeff = ppi * 386.0878f * 0.84f;
        }

        /**
         * Shortens duration when a fling's end is moved to an edge; v2 is the kept fraction of the
         * travel. Origin 0, oldFinal 1000 and newFinal 250 give v2 0.25 and index 25, and duration
         * is multiplied by a coefficient built from splineVelocities[25] and [26] and the part of
         * v2 past 0.25. At v2 of 1 or more the index reaches 100 and duration is left as is.
         */
        public final void adjustDuration(int origin, int oldFinal, int newFinal) {
            float v2 = Math.abs((float) (newFinal - origin) / (oldFinal - origin));
            final int index = (int) (100 * v2);
            if (index < 100) {
                final float t_inf = (float) index / 100;
                final float t_sup = (float) (index + 1) / 100;
                final float d_inf = splineVelocities[index];
                final float d_sup = splineVelocities[index + 1];
                final float distanceCoef = StringLogUtils.computeScaledSumFloat(d_sup, d_inf, (v2 - t_inf) / (t_sup - t_inf), d_inf);
                duration = (int) (duration * distanceCoef);
            }
        }

        /**
         * Moves to the next phase after the current one has run out, and returns false when there
         * is none. A clamped fling restarts at finalPosition with its last velocity as state 2, a
         * finished state 2 bounces from its peak back to start (the edge), and a bounce or full
         * fling ends. startTime advances by the spent duration, so the new phase is timed from the
         * old one's end.
         */
        public boolean update() {
            switch (state) {
                case 0: {
                    if (duration < splineDuration) {
                        start = finalPosition;
                        current = finalPosition;
                        velocity = (int) currVelocity;
                        deceleration = getAcceleration(velocity);
                        startTime += (long) duration;
                        startSplineDeceleration();
                        break;
                    }
                    return false;
                }
                case 1: {
                    return false;
                }
                case 2: {
                    startTime += (long) duration;
                    startBounce(finalPosition, start);
                    break;
                }
            }
            updatePosition();
            return true;
        }

        /**
         * Jumps to the end without changing state; abortAnimation uses this on both axes.
         */
        public void finish() {
            current = (finalPosition);
            finished = (true);
        }

        /**
         * Chooses by start position. Inside [edge_min, edge_max] it starts a spline fling. Outside
         * and moving away or at rest, it decelerates past the edge. Outside and moving back, it
         * either flings across the range or bounces to the edge.
         */
        public void startFling(
                int start,
                int velocity,
                int edge_min,
                int edge_max,
                int overscrollDistance) {
            // overscrollDistance caps how far startSplineDeceleration may travel past an edge.
            distance = overscrollDistance;
            finished = false;
            this.velocity = velocity;
            currVelocity = velocity;
            duration = splineDuration = 0;
            startTime = (long) AnimationUtils.currentAnimationTimeMillis();
            this.start = start;
            current = start;
            if (start > edge_max || start < edge_min) {
                if (start <= edge_min || start >= edge_max) {
                    final boolean positive = start > edge_max;
                    final int edge = positive ? edge_max : edge_min;
                    final int overscroll = start - edge;
                    // True when velocity is zero or points further away from the range.
                    final boolean keepIncreasing = overscroll * velocity >= 0;
                    if (keepIncreasing) {
                        // At rest, the direction of the overscroll picks the deceleration sign
                        // instead.
                        deceleration = getAcceleration(velocity != 0 ? velocity : overscroll);

                        // Time to come to rest from the edge, over the distance still to travel
                        // plus the overscroll already made. Example: velocity 2000, deceleration
                        // -2000 and overscroll 500 give (1000 + 500) × 2 / 2000 = 1.5, whose root
                        // is about 1.225 s.
                        final float timeTillEdgeReach = (float) (
                                Math.sqrt(
                                        ((float) velocity * velocity / 2.0f / Math.abs(deceleration) + Math.abs(edge - start)) * 2.0
                                                / Math.abs(deceleration))
                        );

                        // Time from now until velocity reaches zero; 1 s in the example.
                        final float timeTillBounce = -velocity / deceleration;

                        // Backdates startTime by the time already spent past the edge, about 224
                        // ms in the example, so the motion is replayed from the edge.
                        startTime -= (long) (int) ((timeTillEdgeReach - timeTillBounce) * 1000.0f);

                        this.start = edge;
                        current = edge;
                        // Speed at the edge that reaches the same peak, about 2449 in the example.
                        this.velocity = (int) (-deceleration * timeTillEdgeReach);

                        startSplineDeceleration();
                    } else {
                        final double totalDistance = getSplineFlingDistance(velocity);
                        // If the fling would carry past the overscroll, it restarts with the range
                        // widened to include start, so it runs as an in-range fling toward the far
                        // edge; otherwise it bounces back to the edge.
                        if (totalDistance > Math.abs(overscroll)) {
                            startFling(
                                    start,
                                    velocity,
                                    positive ? edge_min : start,
                                    positive ? start : edge_max,
                                    this.distance
                            );
                        } else {
                            startBounce(start, edge);
                        }
                    }
                } else {
                    Log.e("OverScroller", "startAfterEdge called from a valid position");
                    finished = true;
                    return;
                }
            } else {
                // In range, a zero velocity leaves distance and duration at 0, so finalPosition
                // equals start.
                state = 0;
                double totalDistance = 0.0d;

                if (velocity != 0) {
                    totalDistance = getSplineFlingDistance(velocity);
                    duration = splineDuration = getSplineFlingDuration(velocity);
                }
                // The spline distance is a magnitude, so currVelocity supplies the sign.
                splineDistance = (int) (totalDistance * Math.signum(currVelocity));

                finalPosition = start + splineDistance;

                // Clamping shortens duration but keeps splineDuration, so updatePosition still
                // samples the full curve and update later sees the fling as clamped. Example:
                // start 0, spline distance 1000 and edge_max 400 end at 400 with v2 = 0.4.
                if (finalPosition < edge_min) {
                    adjustDuration(this.start, finalPosition, edge_min);
                    finalPosition = edge_min;
                }

                if (finalPosition > edge_max) {
                    adjustDuration(this.start, finalPosition, edge_max);
                    finalPosition = edge_max;
                }
            }
        }

        /**
         * Sets a move of distance over duration ms from now, with zero velocity and deceleration.
         */
        public void startScroll(int start, int distance, int duration) {
            this.finished = (false);

            this.start = (start);
            this.current = (start);
            this.finalPosition = (start + distance);

            startTime = (long) AnimationUtils.currentAnimationTimeMillis();
            this.duration = (duration);

            this.deceleration = (0f);
            this.velocity = (0);
        }

        /**
         * Natural log of |velocity| × 0.35 over friction × physicalCoeff; both spline helpers
         * raise e to multiples of it.
         */
        public final double getSplineDeceleration(int velocity) {
            final float apriori = Math.abs(velocity) * 0.35f / (flingFriction * physicalCoeff);
            return Math.log(apriori);
        }

        /**
         * Enters state 2 from start, where d1 is the stop distance v²/(2|a|). If that exceeds the
         * allowed overscroll, the deceleration is raised so the stop lands exactly at distance.
         * Example: velocity 2000, deceleration -2000 and distance 500 would give d1 1000, so
         * deceleration becomes -4000, d1 becomes 500, and duration is 1000 × 2000 / 4000 = 500 ms.
         */
        public final void startSplineDeceleration() {
            float d1 = (float) velocity * velocity / (
                    2.0f * Math.abs(deceleration)
            );
            final float sign_of_velocity_sign = Math.signum(velocity);

            if (d1 > distance) {
                deceleration = -sign_of_velocity_sign * velocity * velocity / (2.0f * distance);
                d1 = distance;
            }
            distance = (int) d1;
            state = 2;
            finalPosition = start + (int) (velocity > 0 ? d1 : -d1);

            // Time to reach zero velocity in ms; velocity and deceleration have opposite signs, so
            // the result is positive.
            duration = -(int) (1000.0f * velocity / deceleration);
        }

        /**
         * Get the time the scroller will take to deaccelerate the energy of
         * the initial velocity to 0.
         *
         */
        public final int getSplineFlingDuration(int velocity) {
            final float lat__duration = 1000.0f;
            // e raised to the log term over (ratio − 1) gives seconds, which are scaled to ms
            // below.
            final double roughDuration = Math.exp(
                    getSplineDeceleration(velocity) / (decelerationRatio - 1.0)
            );
            // When the log term is 0 (velocity·0.35 equals friction·physicalCoeff), the duration
            // is exactly 1000 ms.
            return (int) (roughDuration * lat__duration);
        }

        /**
         * Get the distance the scroller will take to deaccelerate the energy of
         * the initial velocity to 0.
         *
         * @param velocity the starting velocity
         * @return the amount of distance traveled
         */
        public double getSplineFlingDistance(int velocity) {
            final double logR = getSplineDeceleration(velocity);
            final float y_factor = decelerationRatio;
            final double originDistance = flingFriction * physicalCoeff;
            // With a log term of 0 the result is friction × physicalCoeff; otherwise it grows as a
            // power of |velocity| with exponent ratio/(ratio − 1).
            return Math.exp(y_factor / (y_factor - 1.0) * logR) * originDistance;
        }

        /**
         * Returns true only when startY lies outside [minY, maxY] and a bounce was started;
         * otherwise the scroller stays finished at startY. Example: startY -30 with minY 0 bounces
         * from -30 to 0.
         */
        public boolean springBack(int startY, int minY, int maxY) {
            finished = true;

            start = startY;
            current = startY;
            finalPosition = startY;
            velocity = 0;

            startTime = (long) AnimationUtils.currentAnimationTimeMillis();
            duration = 0;

            if (startY < minY) {
                startBounce(startY, minY);
            } else if (startY > maxY) {
                startBounce(startY, maxY);
            }

            return !finished;
        }

        /**
         * Enters state 1, moving from startY to endY; velocity carries only the direction and
         * distance the size, for updatePosition. Example: startY 100 and endY 0 give delta 100,
         * deceleration -2000 and a duration of 1000 × √0.1 ≈ 316 ms. Equal positions give 0 ms.
         */
        public final void startBounce(int startY, int endY) {
            finished = false;

            state = 1;

            start = startY;
            current = startY;
            finalPosition = endY;

            int delta = startY - endY;
            deceleration = getAcceleration(delta);
            velocity = -delta;
            distance = Math.abs(delta);
            // Duration is expressed in milliseconds
            duration = (int) (1000.0 * Math.sqrt(-2.0 * delta / deceleration));
        }

        /**
         * Updates the current position and velocity for the current frame of
         * animation.
         *
         * @return True if the animation is still running
         */
        public boolean updatePosition() {
            // At zero elapsed time nothing moves. After duration it returns false and leaves
            // current at the last sampled value.
            final long time = AnimationUtils.currentAnimationTimeMillis();
            final long currentTime = time - startTime;

            if (currentTime == 0L) {
                return this.duration > 0;
            }

            int duration = this.duration;
            if (currentTime > duration) {
                return false;
            }

            double distance = 0.0;

            switch (state) {
                case 0: {
                    // Time is a fraction of splineDuration, not duration, so a clamped fling stops
                    // partway along the curve. Example: 150 ms into a 1000 ms fling gives t 0.15
                    // and index 15, and the position is built from splinePositions[15], the
                    // segment slope and t's offset from 0.15.
                    final float t = (float) currentTime / splineDuration;
                    final int index = (int) (100 * t);

                    float distanceCoef = 1.0f;
                    float velocityCoef = 0.0f;
                    // At or past the end of the curve, the position is the whole splineDistance
                    // and the velocity is 0.
                    if (index < 100) {
                        final float t_inf = (float) index / 100;
                        final float t_sup = (float) (index + 1) / 100;
                        final float d_inf = splinePositions[index];
                        final float d_sup = splinePositions[index + 1];
                        velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
                        distanceCoef = StringLogUtils.computeScaledSumFloat(
                                t,
                                t_inf,
                                velocityCoef,
                                d_inf
                        );
                    }
                    distance = (double) (distanceCoef * (float) splineDistance);

                    // Slope times total distance per ms, scaled by 1000 to units per second.
                    currVelocity = velocityCoef * splineDistance / splineDuration * 1000.0f;
                    break;
                }
                case 1: {
                    final float t = (float) currentTime / duration;
                    final float t2 = t * t;

                    final float sign = Math.signum(velocity);

                    // 3t² − 2t³ runs from 0 at t 0 to 1 at t 1 with flat ends, so the bounce
                    // starts and settles gently; sign turns the distance toward endY.
                    distance = (3.0f * t2 - 2.0f * t * t2) * (this.distance * sign);
                    currVelocity = (-t + t2) * (sign * this.distance * 6.0f);
                    break;
                }
                case 2:
                    // Constant acceleration with t in seconds: v·t + a·t²/2.
                    float t = (float) currentTime / 1000.0f;
                    int v = velocity;
                    float a = deceleration;
                    currVelocity = (float) v + a * t;
                    distance = (float) v * t + (a * t * t) / 2.0f;
                    break;
            }

            // The offset is rounded to the nearest whole unit and added to start.
            current = (start + (int) Math.round(distance));
            return true;
        }
    }
    /**
     * Independent axes, each with its own state, time base and targets.
     */
    public final SplineScroller horizontal;
    public final SplineScroller vertical;
    public InterpolatorList listeners;
    public Interpolator interpolator = new ViscousFluidInterpolator();
    public int mode;
    public OverScroller2(Context context) {
        this.enabled = true;
        this.horizontal = new SplineScroller(context);
        this.vertical = new SplineScroller(context);

    }
    public static class InterpolatorList {
        public final List<LayoutBounds> entries;
        public LayoutBounds current;

        InterpolatorList() {
            this.entries = new ArrayList<>();
        }
    }
    public static class ViscousFluidInterpolator implements Interpolator {
        private static final float viscousFluidScale = 8f;
        /**
         * Scales the curve so an input of 1 maps to 1; the offset is whatever remains after that
         * scaling.
         */
        public static final float viscousFluidNormalize = 1f / viscousFluid(1f);
        public static final float viscousFluidOffset = 1f - viscousFluid(1f) * viscousFluidNormalize;

        public static float viscousFluid(float x) {
            // The input is stretched by 8. Below one stretched unit the curve is y − (1 − e^−y),
            // which is 0 at input 0.
            float y = x * viscousFluidScale;
            if (y < 1f) {
                y -= 1f - (float)Math.exp(-y);
            } else {
                y = StringLogUtils.computeScaledSumFloat(1f,
                        (float) Math.exp(1f - y), 0.63212055f, 0.36787945f);
            }
            return y;
        }

        @Override
        public float getInterpolation(float input) {
            float interpolated = viscousFluidNormalize * viscousFluid(input);
            // The offset only lifts positive outputs, so 0 still maps to exactly 0.
            if (interpolated > 0f) {
                interpolated += viscousFluidOffset;
            }
            return interpolated;
        }
    }
    /**
     * Starts a bounce on each axis that lies outside its range and returns true if either did;
     * mode is set to 1 either way.
     */
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        mode = 1;
        boolean xc = horizontal.springBack(startX,  minX, maxX);
        boolean yc = vertical.springBack(startY,  minY, maxY);
        return xc || yc;
    }
    /**
     * Both axes jump to their final positions and become finished.
     */
    public void abortAnimation() {
        horizontal.finish();
        vertical.finish();
    }


    /**
     * True only when neither axis is animating.
     */
    public final boolean isFinished() {
        return horizontal.finished && vertical.finished;
    }

}
