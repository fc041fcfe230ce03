// Stand-in for the Lynx renderer's image load listener (com.lynx.tasm.ui.image).
package com.lynx.tasm.ui.image;

public interface GlobalImageLoadListener {
}
