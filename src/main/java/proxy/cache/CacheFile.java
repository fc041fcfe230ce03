/*
 * Wraps a RandomAccessFile so that open and seek failures become the checked CacheFileException
 * after the stack trace is printed. Callers open it, seek to a write offset, write through the
 * public file field, then call close.
 */
package proxy.cache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CacheFile {

    public final RandomAccessFile file;

    public CacheFile(File cache, String mode) throws CacheFileException {
        try {
            file = new RandomAccessFile(cache, mode);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new CacheFileException();
        }
    }

    public void seek(long offset) throws CacheFileException {
        try {
            file.seek(offset);
        } catch (IOException e) {
            e.printStackTrace();
            throw new CacheFileException();
        }
    }

    public void close() {
        if (file != null) {
            try {
                // A sync failure is ignored so that the close below still runs.
                file.getFD().sync();
            } catch (Throwable throwable) {
            }
            try {
                file.close();
            } catch (Throwable throwable) {
            }
        }
    }

    public static class CacheFileException extends Exception {

    }
}
