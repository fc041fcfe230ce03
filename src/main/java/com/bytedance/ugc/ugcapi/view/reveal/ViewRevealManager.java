/*
 * Tracks reveal state per View through a map to RevealValues, each holding a radius that
 * ClipRadiusProperty exposes to the animation framework as a Float property. One green,
 * anti-aliased fill paint is shared by all RevealValues and is set up once.
 */
package com.bytedance.ugc.ugcapi.view.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Property;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewRevealManager {
    public static final int DEFAULT_FLAG = 0;

    /**
     * One RevealValues per view, kept in a plain HashMap, so writes from several threads need
     * outside synchronization.
     */
    public Map<View, RevealValues> revealValuesMap = new HashMap<>();

    public static class ChangeViewLayerTypeAdapter extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animator) {
            throw null;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            throw null;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            throw null;
        }
    }
    public static final class RevealValues {

        /**
         * Static and shared by every RevealValues; the static block below configures it when the
         * class first loads.
         */
        public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        static {
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2);
        }

        public float radius;
    }

    public static final class ClipRadiusProperty extends Property<RevealValues, Float> {

        public ClipRadiusProperty() {
            // The name string only labels the property; get and set are overridden to go straight
            // to the radius field.
            super(Float.class, "supportCircularReveal");
        }

        @Override
        public Float get(RevealValues revealValues) {
            return revealValues.radius;
        }

        @Override
        public void set(RevealValues revealValues, Float radius) {
            revealValues.radius = radius;
            throw null;
        }
    }


    static{
        new ClipRadiusProperty();
    }
}
