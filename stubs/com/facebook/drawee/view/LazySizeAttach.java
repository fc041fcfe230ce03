// Stand-in for the vendor Fresco fork's LazySizeAttach: holds an image request until its view has
// a size, then decodes it at that size and sets the controller on the view.
package com.facebook.drawee.view;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class LazySizeAttach implements Runnable {
    private final ImageRequestBuilder requestBuilder;
    private final AbstractDraweeControllerBuilder controllerBuilder;
    private final DraweeView<?> view;

    public LazySizeAttach(ImageRequestBuilder requestBuilder, AbstractDraweeControllerBuilder<?, ?, ?, ?> controllerBuilder, DraweeView<?> view) {
        this.requestBuilder = requestBuilder;
        this.controllerBuilder = controllerBuilder;
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(view.getWidth(), view.getHeight()));
        }
        controllerBuilder.setImageRequest(requestBuilder.build());
        view.setController(controllerBuilder.build());
    }
}
