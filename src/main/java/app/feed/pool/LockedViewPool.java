/*
 * Runs each overridden RecycledViewPool operation under the write lock of one
 * ReentrantReadWriteLock. Clear, get, count, put and setMaxRecycledViews calls from different
 * threads therefore run one at a time against the underlying pool. Subclasses such as
 * DelegatingViewPool reach this guarded storage through super calls.
 */
package app.feed.pool;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LockedViewPool extends RecyclerView.RecycledViewPool {

    public ReentrantReadWriteLock rwLock;


    public ReentrantReadWriteLock.WriteLock writeLock;


    public LockedViewPool() {
        // false makes the lock non-fair: waiting threads are not granted it in arrival order.
        this.rwLock = new ReentrantReadWriteLock(false);
        this.rwLock.readLock();
        this.writeLock = this.rwLock.writeLock();
    }

    @Override
    public void clear() {
        try {
            // The unlock in finally releases the lock even when super throws.
            this.writeLock.lock();
            super.clear();
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        try {
            this.writeLock.lock();
            return super.getRecycledView(viewType);
        } finally {
            this.writeLock.unlock();
        }

    }

    @Override
    public int getRecycledViewCount(int viewType) {
        try {
            // Read-only queries also take the exclusive write lock, so they wait for any put or
            // clear in progress. The lock is reentrant, so a nested overridden call on the same
            // thread does not block itself.
            this.writeLock.lock();
            return super.getRecycledViewCount(viewType);
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        try {
            this.writeLock.lock();
            super.putRecycledView(scrap);
        } finally {
            this.writeLock.unlock();
        }

    }

    @Override
    public void setMaxRecycledViews(int viewType, int max) {
        try {
            this.writeLock.lock();
            super.setMaxRecycledViews(viewType, max);
        } finally {
            this.writeLock.unlock();
        }
    }
}
