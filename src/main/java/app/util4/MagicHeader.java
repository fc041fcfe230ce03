/*
 * Checks an 8-byte signature against a fixed constant and reads 16-bit little-endian values from a
 * DataInput.
 */
package app.util4;

import java.io.DataInput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MagicHeader {
    public static final byte[] MAGIC_BYTES = {(byte) 0x6c, (byte) 0x74, (byte) 0x6c, (byte) 0x6f, (byte) 0x76, (byte) 0x65, (byte) 0x7a, (byte) 0x68};


    public static boolean matchesMagic(byte[] magicBytes) {
        // Any other length fails at once, which also keeps the loop in bounds.
        if (magicBytes.length != MAGIC_BYTES.length) {
            return false;
        }

        for (int i = 0; i < MAGIC_BYTES.length; i++) {
            if (magicBytes[i] != MAGIC_BYTES[i]) {
                return false;
            }
        }
        return true;
    }

    public static short readLittleEndianShort(DataInput input) throws IOException {
        byte[] bytes = new byte[2];
        input.readFully(bytes);
        // Little-endian order is set explicitly because DataInput's own readShort is big-endian,
        // so bytes 0x01 0x02 give 513.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }
}
