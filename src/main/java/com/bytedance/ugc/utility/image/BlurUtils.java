/*
 * Groups blur types: parameter, callback and builder holders with no members, and an AsyncTask
 * that runs getBlurredDrawable off the main thread and hands its drawable to onPostExecute on the
 * main thread.
 */
package com.bytedance.ugc.utility.image;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;

public class BlurUtils {

    public static class BlurParameter {

    }

    public interface BlurImageCallback {

    }

    public static class Builder {

    }

    public static class BlurTask extends AsyncTask<Void, Void, BitmapDrawable> {
        /**
         * TargetApi only silences lint for API 17 calls; it adds no runtime version check.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public BitmapDrawable doInBackground(Void... params) {
            return getBlurredDrawable();
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public BitmapDrawable getBlurredDrawable() {
            throw null;
        }

        @Override
        public void onPostExecute(BitmapDrawable bitmapDrawable) {
            super.onPostExecute(bitmapDrawable);
        }

        public interface Callback {
        }
    }
}
