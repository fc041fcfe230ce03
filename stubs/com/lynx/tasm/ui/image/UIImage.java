// Stand-in for the Lynx renderer's <image> node (com.lynx.tasm.ui.image.UIImage).
package com.lynx.tasm.ui.image;

import android.content.Context;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class UIImage<T extends FrescoImageView> extends LynxUI<T> {
    public UIImage(LynxContext context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T createView(Context context) {
        return (T) new FrescoImageView(context, null, null, null);
    }
}
