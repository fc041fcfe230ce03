/*
 * Fixed-size swap storage on a RandomAccessFile preallocated to the given size, with its own
 * position that reads, writes, skips and seeks all move. Argument checks run outside the lock,
 * while the position test, clamp to size and advance run inside it. After release(), each call
 * that checks the flag throws IOException "released!"; length() and getFile() keep working.
 */
package app.update.storage.swap;

import app.update.storage.SwapFileStream;
import com.bytedance.geckox.utils.CloseableUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

public class RandomAccessSwapFile implements SwapFileStream {

    public long size;
    public long position;
    public File file;
    public RandomAccessFile raf;
    public AtomicBoolean released = new AtomicBoolean(false);


    public RandomAccessSwapFile(long size, File file) throws IOException {
        this.size = size;
        this.file = file;
        boolean sdCardSwapDirMkResult = file.getParentFile().mkdirs();
        try {
            raf = new RandomAccessFile(file, "rw");
            // setLength makes the file exactly size bytes, so every offset from 0 to size exists
            // on disk.
            raf.setLength(size);

        } catch (Exception e) {
            boolean dirExist = file.getParentFile().exists();
            CloseableUtils.close(raf);
            // Only FileNotFoundException gets a second attempt after recreating the parent
            // directory; any other failure, such as a setLength error, is wrapped and thrown at
            // once.
            if (e instanceof FileNotFoundException) {
                // the parent directory may have been missing; create it and try once more
                boolean sdCardSwapDirMkResult2 = file.getParentFile().mkdirs();
                boolean dirExist2 = file.getParentFile().exists();

                try {
                    raf = new RandomAccessFile(file, "rw");
                    raf.setLength(size);

                } catch (Exception e2) {
                    CloseableUtils.close(raf);
                    throw new IOException("create raf swap failed[2 dir mk:" + sdCardSwapDirMkResult2 + ",dir exist:+" + dirExist2 + ", dir mk:" + sdCardSwapDirMkResult + ",dir exist:+" + dirExist + "]! path: " + file.getAbsolutePath() + " caused by: " + e2.getMessage(), e2);
                }

            } else {
                throw new IOException("create raf swap failed[1 dir mk:" + sdCardSwapDirMkResult + ",dir exist:+" + dirExist + "]! path: " + file.getAbsolutePath() + " caused by: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public long getPosition() throws IOException {
        if (released.get()) {
            throw new IOException("released!");
        }
        return position;
    }

    @Override
    public void ensureOpen() throws IOException {
        if (released.get()) {
            throw new IOException("released!");
        }
    }

    @Override
    public void seek(long pos) throws IOException {
        if (released.get()) {
            throw new IOException("released!");
        }

        // Out-of-range targets are clamped rather than rejected: seek(-5) goes to 0 and seek(size
        // + 10) goes to size, where reads return -1 and writes return 0.
        if (pos < 0) {
            pos = 0;
        } else if (pos > size) {
            pos = size;
        }
        position = pos;
        raf.seek(position);
    }

    @Override
    public long length() {
        return size;
    }

    @Override
    public int read() throws IOException {
        byte[] buffer = new byte[1];
        int readSize = read(buffer, 0, 1);
        // Both 0 and -1 are reported as end of stream; the mask turns a signed byte such as -1
        // into 255.
        if (readSize <= 0) {
            return -1;
        } else {
            return buffer[0] & 0xFF;
        }
    }

    @Override
    public void release() {
        // getAndSet makes release idempotent, so the file is closed at most once even if several
        // callers race.
        if (released.getAndSet(true)) {
            return;
        }
        CloseableUtils.close(raf);
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        if (released.get()) {
            throw new IOException("released!");
        }
        // Narrowing to int and comparing back rejects counts beyond int range; 3,000,000,000 casts
        // to a negative int and throws.
        final int max = (int) n;
        if (max != n) {
            throw new IOException("too large:" + n);
        }
        int skipped = raf.skipBytes(max);
        // Position is taken from the file pointer because skipBytes may skip fewer bytes than
        // asked, stopping at the file end.
        position = raf.getFilePointer();
        return skipped;
    }

    @Override
    public void write(int b) throws IOException {
        byte[] data = new byte[1];
        data[0] = (byte) b;
        write(data, 0, 1);
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int write(byte[] buffer, int offset, int length) throws IOException {
        if (released.get()) {
            throw new IOException("released!");
        }
        // Bad arguments yield 0 instead of an exception; a non-positive length or an offset
        // outside the array writes nothing.
        if (buffer == null || buffer.length == 0) {
            return 0;
        }

        if (length < 1) {
            return 0;
        }

        if (offset < 0 || offset >= buffer.length) {
            return 0;
        }

        // An over-long length is cut to fit the array: offset 6, length 10 on an 8-byte buffer
        // writes at most 2 bytes.
        if (offset + length > buffer.length) {
            length = buffer.length - offset;
        }

        // Holding the lock keeps the position check and update together against other reads,
        // writes and skips.
        synchronized (this) {
            if (position == size) {
                return 0;
            }

            // Writes stop at size: with size 100 and position 95, a 10-byte write stores 5 bytes
            // and returns 5.
            if (position + length > size) {
                length = (int) (size - position);
            }
            raf.write(buffer, offset, length);
            position += length;
            return length;
        }

    }


    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (released.get()) {
            throw new IOException("released!");
        }

        if (buffer == null) {
            return 0;
        }

        if (length < 1) {
            return 0;
        }

        if (offset < 0 || offset >= buffer.length) {
            return 0;
        }

        if (offset + length > buffer.length) {
            length = buffer.length - offset;
        }

        synchronized (this) {
            if (position == size) {
                return -1;
            }

            if (position + length > size) {
                length = (int) (size - position);
            }
            // raf.read may return fewer bytes than asked, so position advances by readCount rather
            // than length.
            int readCount = raf.read(buffer, offset, length);
            if (readCount == -1) {
                return -1;
            }
            position += readCount;
            return readCount;
        }
    }


}
