/*
 * Formats a throwable by handing it entirely to ImageSaveUtils.getStackTraceText and adding
 * nothing of its own.
 */
package app.log.format.throwable;

import app.kit.ui.image.ImageSaveUtils;
import app.main.core.log.format.LogFormatter;

public class ThrowableFormatter implements LogFormatter<Throwable> {

    @Override
    public String format(Throwable throwable) {
        return ImageSaveUtils.getStackTraceText(throwable);
    }
}
