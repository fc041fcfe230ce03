/*
 * Wraps the InputStream that the region loader reads to open its region decoder.
 */
package app.modules.zoom.image.source;

import java.io.InputStream;

public class StreamImageSource implements ImageSource {

    public InputStream stream;

    public StreamImageSource(InputStream stream) {
        this.stream = stream;
    }

}
