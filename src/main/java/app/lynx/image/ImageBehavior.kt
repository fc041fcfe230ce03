/*
 * Registers the "image" tag with Lynx, building a FlattenUIImage for flattened rendering or a
 * Fresco-backed UIImage, each bound to the given context.
 */
package app.lynx.image

import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxFlattenUI
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.ui.image.FlattenUIImage
import com.lynx.tasm.ui.image.FrescoImageView
import com.lynx.tasm.ui.image.UIImage

/**
 * Silences deprecation warnings raised by the Lynx types used here.
 */
@Suppress("DEPRECATION")
class ImageBehavior : Behavior("image") {
    override fun createFlattenUI(context: LynxContext): LynxFlattenUI {
        return FlattenUIImage(context)
    }

    override fun createUI(context: LynxContext): LynxUI<*> {
        return UIImage<FrescoImageView>(context)
    }
}
