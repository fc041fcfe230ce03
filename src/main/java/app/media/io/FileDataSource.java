/*
 * Backs the data source with a read-only RandomAccessFile opened in the constructor. Each method
 * delegates directly to that file, so the position set by seek is where the next read starts.
 */
package app.media.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSource implements DataSource2 {

    public final RandomAccessFile file;

    public FileDataSource(final File file) throws FileNotFoundException  {
        this.file = new RandomAccessFile(file, "r");
    }

    @Override
    public void seek(long offset, long length) throws IOException {
        this.file.seek(offset);
    }

    @Override
    public void close() throws IOException {
        this.file.close();
    }

    @Override
    public long length() throws IOException {
        return this.file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int size) throws IOException {
        // Returns the number of bytes read, or -1 at end of file, following RandomAccessFile.
        return this.file.read(buffer, offset, size);
    }
}
