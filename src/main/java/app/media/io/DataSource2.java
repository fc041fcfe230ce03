/*
 * Defines random-access byte reading: seek to a position, read into a buffer, query the length,
 * and close.
 */
package app.media.io;

import java.io.IOException;

public interface DataSource2 {

    void seek(long offset, long length) throws IOException;

    void close() throws IOException;

    long length() throws IOException;

    int read(byte[] buffer, int offset, int size) throws IOException;
}
