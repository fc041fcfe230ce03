package codec.data;

import java.io.InputStream;

/**
 * State of the bit reader that CommentUtils' decoder helpers fill and read: a 4096-byte window of
 * the input, the same bytes as little-endian words, and a 64-bit buffer of pending bits.
 */
public final class BitReader {
    public final byte[] bytes = new byte[4160];
    public final int[] words = new int[1040];
    public InputStream input;
    public long bitBuffer;
    public int bitCount;
    public int wordPos;
    public int endFlag;
    public int endPos;
}
