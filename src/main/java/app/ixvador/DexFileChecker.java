package app.ixvador;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Opens a compiled dex output and checks its header: a dex file ("dex\n") or an oat/odex ELF file
 * ("\177ELF") passes; anything else, or a file too short to hold the magic, throws IOException.
 */
public final class DexFileChecker implements Closeable {

    private final RandomAccessFile file;

    public DexFileChecker(File dexFile) throws IOException {
        file = new RandomAccessFile(dexFile, "r");
        byte[] magic = new byte[4];
        try {
            file.readFully(magic);
        } catch (IOException e) {
            file.close();
            throw e;
        }
        boolean isDex = magic[0] == 'd' && magic[1] == 'e' && magic[2] == 'x' && magic[3] == '\n';
        boolean isElf = magic[0] == 0x7f && magic[1] == 'E' && magic[2] == 'L' && magic[3] == 'F';
        if (!isDex && !isElf) {
            file.close();
            throw new IOException("not a dex or oat file: " + dexFile);
        }
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
