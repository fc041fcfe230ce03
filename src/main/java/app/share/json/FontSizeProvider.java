/*
 * Extends ReaderCallbacks so the provider also reports an integer text size.
 */
package app.share.json;

import app.reader.callback.ReaderCallbacks;

public interface FontSizeProvider extends ReaderCallbacks {
    int getTextSize();
}
