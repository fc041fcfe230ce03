package app.storage2;

import java.io.File;

/**
 * 文件存储接口
 */
public interface FileStore {

    /**
     * 准备给定 key 的存储
     *
     * @param key 存储的 key
     */
    void prepare(String key);

    /**
     * 移除指定 key 的存储
     *
     * @param key 存储的 key
     */
    void remove(String key);


    /**
     * 根据指定 key 定位数据保留的 cache 文件
     *
     * @param key 存储的 key
     * @return 定位到的存储文件
     */
    File locate(String key);
}
