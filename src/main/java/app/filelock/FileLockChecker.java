/*
 * Tries to take and keep an exclusive, non-blocking lock on an existing file. The open file and
 * its lock stay in fields, so repeat calls return true early while that lock is still valid.
 */
package app.filelock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class FileLockChecker {
    public static volatile FileLockChecker instance = null;

    public boolean verified = false;
    public boolean acquired = false;
    public RandomAccessFile lockFile;
    public FileLock lock;

    public final boolean tryLock2(File file) {
        if (!file.exists()) {
            return false;
        }
        try {
            if (lock != null && lock.isValid()) {
                return true;
            }
            RandomAccessFile newFile = new RandomAccessFile(file, "rwd");
            FileLock tmpLock = null;
            try {
                // tryLock returns null while another holder has the lock; the finally then closes
                // the new handle, and it does the same if tryLock throws.
                tmpLock = newFile.getChannel().tryLock();
            } finally {
                if (tmpLock == null) {
                    newFile.close();
                }
            }
            if (tmpLock != null) {
                // The new handle and lock are stored before the old file is closed.
                RandomAccessFile oldFile = lockFile;
                lockFile = newFile;
                lock = tmpLock;
                if (oldFile != null) {
                    oldFile.close();
                }
            }
            if (lock != null) {
                return lock.isValid();
            } else {
                return false;
            }
        } catch (Throwable throwable) {
            // A message containing fcntl's EAGAIN means the lock is busy, so it is not printed;
            // every throwable ends in false.
            boolean eagain = throwable instanceof IOException
                    && throwable.getMessage().contains("fcntl failed: EAGAIN");
            if (!eagain) {
                throwable.printStackTrace();
            }

            return false;
        }
    }

}
