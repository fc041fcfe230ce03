// Stand-in for the Lynx renderer's view-less <image> node (com.lynx.tasm.ui.image.FlattenUIImage).
package com.lynx.tasm.ui.image;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxFlattenUI;

public class FlattenUIImage extends LynxFlattenUI {
    public FlattenUIImage(LynxContext context) {
        super(context);
    }
}
