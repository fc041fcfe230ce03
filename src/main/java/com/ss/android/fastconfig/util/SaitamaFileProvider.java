/*
 * Declares an empty subclass of the AndroidX FileProvider that adds no behavior of its own.
 */
package com.ss.android.fastconfig.util;

import androidx.core.content.FileProvider;

public class SaitamaFileProvider extends FileProvider {
}
