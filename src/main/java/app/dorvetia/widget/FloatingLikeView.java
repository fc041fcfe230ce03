/*
 * Emits bursts of drawables that fly from a launch point along parabolic paths and fade out. Each
 * burst runs on its own ValueAnimator, stored with its particles in animatorListMap. setNumber
 * picks random images from the resource manager's thresholdKeys, spreads launch angles over an arc
 * and builds a FloatingParticle for each image; startX and startY must be set first. A shared
 * repeating animator only invalidates the view each frame, and onDraw positions every particle
 * from its burst's progress.
 */
package app.dorvetia.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.collection.ArrayMap;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 立起
 */
public class FloatingLikeView extends View {
    /**
     * Holds the rise range in pixels and the launch point; the caller sets startX and startY.
     */
    public int minHeight, maxHeight, startX, startY, screenWidth;
    /**
     * Width of the band along the top and bottom edges in which a tap counts as being at the edge.
     */
    public int edgeSize;

    /**
     * Length in ms of each burst and of one cycle of the redraw animator.
     */
    public long duration = 550;
    /**
     * A value of -1 means this edge of the arc is derived from the geometry in setNumber; any
     * other value is used as an angle in radians.
     */
    public double startAngle = -1;
    public double endAngle = -1;
    /**
     * Redrawing on every frame is what advances the particles in onDraw; postInvalidate also works
     * off the UI thread.
     */
    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            FloatingLikeView.this.postInvalidate();
        }
    };

    /**
     * 200dp and 350dp are rounded to pixels, giving 600 and 1050 at density 3. The redraw animator
     * keeps this duration and repeats until the end of a burst cancels it.
     */
    public FloatingLikeView(Context context) {
        super(context, null, 0);
        minHeight = (int) ((200 * context.getResources().getDisplayMetrics().density + 0.5f));
        maxHeight = (int) ((1 * 350 * context.getResources().getDisplayMetrics().density + 0.5f));
        screenWidth = UIUtils.getScreenWidth(context);
        animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        animator.addUpdateListener(updateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public ValueAnimator animator;
    public ArrayMap<ValueAnimator, List<FloatingParticle>> animatorListMap = new ArrayMap<>();

    /**
     * 根据点赞数量发射一组飘起的点赞粒子
     *
     * @param diggNum 当前点赞数量
     */
    public void setNumber(int diggNum) {
        // Does nothing until a resource manager is set.
        if(resourceManager!=null){
            DiggManager manager = DiggManager.getInstance();
            List<Drawable> drawables = null;
            if(CollectionUtils.isEmpty(drawables)){
                drawables = new ArrayList<>();
                    Random random = new Random();
                    int digNum;
                    // A positive multiple of 10, such as 30, launches 10 particles; any other
                    // count launches 5.
                    if(diggNum>0 && (diggNum%10==0)){
                        digNum =10;
                    }else {
                        digNum = 5;
                    }
                    int sum = resourceManager.thresholdKeys.size();
                    if(sum>0){
                        for (int i = 0; i < digNum; i++) {
                            // Images are picked with replacement, so they can repeat, and ids that
                            // fail to load are skipped. mutate() gives each copy its own state for
                            // the alpha and bounds set in onDraw.
                            int index = random.nextInt(sum);
                            try {
                                int key = resourceManager.thresholdKeys.get(index);
                                Drawable drawable = getContext().getResources().getDrawable(key).mutate();
                                drawables.add(drawable);
                            } catch (Exception e) {
                            }
                        }
                    }
            }
            Random random = new Random();
            List<FloatingParticle> floatingParticleList = new ArrayList<>();
            // The span must be positive, because Random.nextInt throws otherwise; this height only
            // shapes the default arc.
            int currentHeight = minHeight + random.nextInt(maxHeight - minHeight);
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.right = getMeasuredWidth();
            bounds.top = startY - currentHeight;
            bounds.bottom = startY;
            double currentStartAngle, currentEndAngle;
            // The default start is the angle to the band's top-right corner, lowered at random by
            // up to its gap to π/2 but never below 0; for example, height 600 with 600 px to the
            // right gives π/4, lowered by up to π/4.
            if (startAngle == -1) {
                currentStartAngle = Math.atan(currentHeight * 1.0 / (getMeasuredWidth() - startX));
                currentStartAngle = Math.max(0, currentStartAngle - (Math.PI / 2 - currentStartAngle) * random.nextDouble());
            } else {
                currentStartAngle = startAngle;
            }
            // The default end mirrors this toward the top-left corner and is raised at random,
            // capped at π; for example, height 600 and startX 600 give 3π/4, raised by up to π/2
            // and then capped.
            if (endAngle == -1) {
                currentEndAngle = Math.PI + Math.atan((0 - currentHeight) * 1.0 / (startX));
                currentEndAngle = Math.min(Math.PI, currentEndAngle
                                                   + (currentEndAngle - Math.PI / 4) * random.nextDouble());
            } else {
                currentEndAngle = endAngle;
            }
            // The arc is split into one equal slice per particle, with a random angle inside each
            // slice, so particles spread out without lining up; for example, 0 to π with 5
            // particles gives slices of π/5.
            double angleSpace = (currentEndAngle - currentStartAngle) / drawables.size();
            for (int i = 0; i < drawables.size(); i++) {
                double angle = (angleSpace * random.nextDouble() + currentStartAngle);
                currentStartAngle += angleSpace;
                Drawable particle = drawables.get(i);
                // Each particle gets its own random band height, which sets how high it climbs.
                currentHeight = minHeight + random.nextInt(maxHeight - minHeight);
                bounds = new Rect();
                bounds.left = 0;
                bounds.right = getMeasuredWidth();
                bounds.top = startY - currentHeight;
                bounds.bottom = startY;
                floatingParticleList.add(new FloatingParticle(particle, startX, startY, bounds, angle));
            }

            // Starting a burst also starts the redraw animator if it is idle; ending a burst
            // removes it and stops redraws once no bursts remain.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
            animatorListMap.put(valueAnimator, floatingParticleList);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animatorListMap.remove(animation);
                    if (animatorListMap.size() == 0) {
                        animator.cancel();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (!animator.isRunning()) {
                        animator.start();
                    }
                }
            });
            valueAnimator.start();
        }

    }

    /**
     * Must stay below maxHeight so that the random span in setNumber stays positive.
     */
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setStartAngle(double startAngle) {
        this.startAngle = startAngle;
    }

    public void setEndAngle(double endAngle) {
        this.endAngle = endAngle;
    }

    /**
     * Non-positive values are ignored; only bursts created afterwards use the new value.
     */
    public void setDuration(long millis) {
        if (millis > 0) {
            this.duration = millis;
        }
    }

    public DiggResourceManager resourceManager;

    public void setLikeResourceManager(DiggResourceManager manager) {
        this.resourceManager = manager;
    }

    /**
     * Bursts at different stages draw together, and each particle is placed from its own burst
     * animator's value.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<Map.Entry<ValueAnimator, List<FloatingParticle>>> iterator = animatorListMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ValueAnimator, List<FloatingParticle>> entry = iterator.next();
            ValueAnimator valueAnimator = entry.getKey();
            List<FloatingParticle> floatingParticleList = entry.getValue();

            for (int j = 0; j < floatingParticleList.size(); j++) {
                FloatingParticle floatingParticle = floatingParticleList.get(j);
                Drawable drawable = floatingParticle.drawable;
                float ratio = (Float) valueAnimator.getAnimatedValue();
                double[] pos = new double[2];
                double factor = 0.2;
                // Before 20% of the progress the size is scaled by ratio × 5, e.g. half
                // size at 0.1; after that it is full size.
                double factorA = (ratio < factor) ? ratio * 5 : 1;
                // Height follows the same ramp as width, which keeps the aspect ratio.
                double factorB = (ratio < factor) ? ratio * 5 : 1;
                double width = 1.0 * (drawable.getIntrinsicWidth() * factorA);
                double height = 1.0 * (drawable.getIntrinsicHeight() * factorB);
                pos[0] = (float) floatingParticle.horizontalDistance * ratio + floatingParticle.startX - width / 2;
                // With verticalSpeed v and gravity -v, y = y0 + v·r - v·r²/2. At r=1 this is y0 +
                // v/2, the planned end, with zero vertical speed; for example, v = -800 ends 400
                // px higher.
                pos[1] = (float) (floatingParticle.verticalSpeed * ratio + ratio * ratio * floatingParticle.gravity / 2 + floatingParticle.startY) - height / 2;
                //x=x0+h*r
                //y=y0+m*r+r^2*n/2
                Rect bounds = new Rect((int) pos[0], (int) pos[1], (int) (pos[0] + width), (int) (pos[1] + height));
                drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
                // The particle is hidden before 10% progress, opaque until 80%, and then
                // 255·√(1−r), which is about 80 at r=0.9 and 0 at the end.
                int alpha = (ratio < 0.1) ? 0 : (ratio < 0.8) ? 255 : (int) (255 * Math.pow(1 - ratio, 0.5));
                drawable.setAlpha(alpha);
                drawable.draw(canvas);
            }
        }
    }

}
