package app.update.storage;

import java.io.File;
import java.io.IOException;

/**
 * A stream with a position over a file, which can be read, written, skipped and released.
 */
public interface SwapFileStream {

    /**
     * The file backing this stream
     */
    File getFile();

    /**
     * The current offset from the start of the data
     *
     * @throws IOException
     */
    long getPosition() throws IOException;

    /**
     * Checks to see if the stream has been closed
     *
     * @throws IOException
     */
    void ensureOpen() throws IOException;

    /**
     * Similar to ByteBuffer.position(position)
     *
     * @param position The position to move the stream to
     * @throws IOException
     */
    void seek(long position) throws IOException;

    /**
     * Length of the data stream
     *
     * @throws IOException
     */
    long length() throws IOException;

    /**
     * Reads a single byte
     *
     * @return The byte read, or -1 if the end is reached
     * @throws IOException
     */
    int read() throws IOException;

    /**
     * Read data into the byte array
     *
     * @param b
     * @return The actual number of bytes have been read, returns -1 if the end is reached
     * @throws IOException
     */
    int read(byte[] b) throws IOException;

    /**
     * Read data into byte array
     *
     * @param b
     * @param offset In the destination array b, the initial offset of the stored data
     * @param len    About up to so many bytes can be read
     * @return The actual number of read, range of -1 to len
     * @throws IOException
     */
    int read(byte[] b, int offset, int len) throws IOException;

    /**
     * close this stream and release resources
     */
    void release();

    /**
     * skip this many bytes
     *
     * @param n
     * @throws IOException
     */
    long skip(long n) throws IOException;

    /**
     * write data to the stream
     *
     * @param buffer Data to be written
     * @param offset offset in buffer from which bytes to start being sent to the stream
     * @param length Number of bytes to write
     * @return The actual number of bytes written
     * @throws IOException
     */
    int write(byte[] buffer, int offset, int length) throws IOException;


    /**
     * Writes the least significant byte of b
     * @param b
     * @throws IOException
     */
    void write(int b) throws IOException;


    /**
     * Writes all of b, the same as write(b, 0, b.length). A null b throws NullPointerException
     * when b.length is read.
     */
    void write(byte[] b) throws IOException;


}
