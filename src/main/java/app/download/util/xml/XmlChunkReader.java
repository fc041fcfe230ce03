package app.download.util.xml;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the 32-bit words and bytes of a binary XML file (little-endian unless bigEndian), counting
 * how far it has read.
 */
public class XmlChunkReader {
    private final InputStream stream;
    private final boolean bigEndian;
    private int position;

    public XmlChunkReader(InputStream stream, boolean bigEndian) {
        this.stream = stream;
        this.bigEndian = bigEndian;
    }

    /** Bytes read so far. */
    public int getPosition() {
        return position;
    }

    /** The next word, which at a chunk start is its type and header size (type | headerSize << 16). */
    public int readChunkType() throws IOException {
        return readInt();
    }

    public int readInt() throws IOException {
        int b0 = readByte();
        int b1 = readByte();
        int b2 = readByte();
        int b3 = readByte();
        if (bigEndian) {
            return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
        }
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    public int[] readIntArray(int count) throws IOException {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = readInt();
        }
        return values;
    }

    public byte[] readBytes(int count) throws IOException {
        byte[] bytes = new byte[count];
        int read = 0;
        while (read < count) {
            int n = stream.read(bytes, read, count - read);
            if (n < 0) {
                throw new EOFException();
            }
            read += n;
        }
        position += count;
        return bytes;
    }

    public void skip(int count) throws IOException {
        if (count > 0) {
            readBytes(count);
        }
    }

    private int readByte() throws IOException {
        int b = stream.read();
        if (b < 0) {
            throw new EOFException();
        }
        position++;
        return b;
    }
}
