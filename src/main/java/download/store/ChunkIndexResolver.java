/*
 * Declares one contract that maps a long offset to an int chunk index.
 */
package download.store;

public interface ChunkIndexResolver {
    int resolveChunkIndex(long offset);
}
