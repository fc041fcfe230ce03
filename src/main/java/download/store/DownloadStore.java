/*
 * Declares a storage contract for download records and their chunks, each addressed by an int
 * download id. Single records come back as DownloadInfo and are chosen by id alone or by id plus
 * offset, size, time or chunk index; lists come back by folder, tag, url or name. Chunks are
 * handled in two forms: DownloadChunk lists, and ChunkRecord values as a list or as a map keyed by
 * long.
 */
package download.store;

import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import download.model.ChunkRecord;

import java.util.List;
import java.util.Map;

public interface DownloadStore {
    DownloadInfo createDownloadInfo(int downloadId, long totalBytes, String firstValue, String secondValue);

    DownloadInfo findCompletedInfo(int downloadId);

    DownloadInfo findFailedInfo(int downloadId);

    DownloadInfo findInfo(int downloadId);

    DownloadInfo findInfoByIdAndOffset(int downloadId, long offset);

    DownloadInfo findInfoByIdAndSize(int downloadId, long size);

    List<DownloadInfo> findInfosByFolder(String folder);

    List<DownloadInfo> findInfosByTag(String tag);

    List<DownloadInfo> findInfosByUrl(String url);

    List<DownloadInfo> findInfosByName(String name);

    DownloadInfo findPendingInfo(int downloadId);

    List<ChunkRecord> getChunkRecords(int downloadId);

    List<DownloadChunk> getChunks(int downloadId);

    boolean hasChunks(int downloadId);

    void insertChunks(int downloadId, List<DownloadChunk> chunks);

    /**
     * Returns a boolean, whereas insertChunks and replaceChunks return nothing.
     */
    boolean saveChunkRecords(int downloadId, Map<Long, ChunkRecord> records);

    void replaceChunks(int downloadId, List<DownloadChunk> chunks);

    boolean hasInfo(int downloadId);

    List<DownloadInfo> getAllInfos();

    Map<Long, ChunkRecord> getChunkRecordMap(int downloadId);

    boolean containsInfo(DownloadInfo downloadInfo);

    boolean hasAnyInfo();

    boolean isStoreOpen();

    void insertChunk(DownloadChunk downloadChunk);

    /**
     * Despite the chunk wording, both this lookup and the next one return a DownloadInfo, not a
     * DownloadChunk.
     */
    DownloadInfo findChunkByIdAndOffset(int downloadId, long offset);

    DownloadInfo findChunkByIdAndIndex(int downloadId, int chunkIndex);

    DownloadInfo findInfoByIdAndTime(int downloadId, long time);

    void deleteInfo(int downloadId);

    void updateInfo(DownloadInfo downloadInfo);

    void updateChunkProgress(int downloadId, int chunkIndex, long progress);

    /**
     * Addresses a piece of a download through a chunk index together with a sub-index, as
     * updateChunkStatus also does.
     */
    void updateChunkRange(int downloadId, int chunkIndex, int subIndex, long offset);

    void updateChunkStatus(int downloadId, int chunkIndex, int subIndex, int status);

    void updateChunk(DownloadChunk downloadChunk);

    void removeInfo(int downloadId);

    void clearData();

    DownloadInfo findInfoByStatus(int status);
}
