/*
 * Carries the context, texts, icon, cancel flag and callback for a download alert dialog. Builder
 * collects the values in public fields, and build copies them into a new object through the
 * private constructor; the copy's public fields can still be changed afterwards.
 */
package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DownloadAlertDialogInfo {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public Drawable icon;
    /**
     * The true initializer is overwritten by the constructor, so the result equals
     * Builder.cancelable, which is false unless a caller sets it.
     */
    public boolean cancelable = true;

    public DialogCallback callback;

    /**
     * Copies the values once; changing the Builder after build does not affect this object.
     */
    private DownloadAlertDialogInfo(Builder builder) {
        context = builder.context;
        title = builder.title;
        message = builder.message;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        cancelable = builder.cancelable;
        icon = builder.icon;
        callback = builder.callback;
    }

    public static final class Builder {
        public Context context;
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public boolean cancelable;
        public Drawable icon;
        public DialogCallback callback;
        public int theme;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call returns a new object holding the Builder's current values.
         */
        public DownloadAlertDialogInfo build() {
            return new DownloadAlertDialogInfo(this);
        }
    }

    public interface DialogCallback {
        /**
         * 点击确定的时候回调
         *
         * @param dialog 当前dialog
         */
        void onPositive(DialogInterface dialog);

        /**
         * 点击取消的时候回调
         *
         * @param dialog 当前dialog
         */
        void onNegative(DialogInterface dialog);

        /**
         * dialog被取消的时候回调
         *
         * @param dialog 当前dialog
         */
        void onCancel(DialogInterface dialog);
    }

    /**
     * Empty annotation kept in source only.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scene {

    }

}
