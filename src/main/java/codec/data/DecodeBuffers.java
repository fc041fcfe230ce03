/*
 * Two shared static scratch arrays of 1024 entries, one of bytes and one of ints.
 */
package codec.data;

public final class DecodeBuffers {
    private static final int BUF_SIZE = 1024;
    public static final byte[] bytes = new byte[BUF_SIZE];
    public static final int[] ints = new int[BUF_SIZE];
}
