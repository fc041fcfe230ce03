package com.ss.android.common.service;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.common.manager.LiveStatusEvent;

/**
 * Service for user and room live status. Room lookups can return null, so callers check the result
 * before using it.
 */
public interface IUgcLiveStatusService extends IService {

    /**
     * 判断某个用户是否显示直播状态
     *
     * @param userId 用户id
     * @return 是否显示直播状态
     */
    boolean canShowLiveStatus(String userId);

    /**
     * 根据场景判断某个用户是否显示直播状态
     *
     * @param userId    用户id
     * @param subjectId 场景Id
     * @return 是否显示直播状态
     */
    boolean canShowLiveStatus(String userId, int subjectId);

    /**
     * 主动拉取当前需要查询直播间状态的数据
     */
    void fetchUserLiveStatusManually();

    /**
     * 替换uri参数
     *
     * @param uri   原始uri
     * @param key   参数key
     * @param value 需要替换的参数val
     * @return 替换后的uri
     */
    Uri replaceUriParameter(Uri uri, String key, String value);

    /**
     * 根据房间id获取直播状态
     *
     * @param roomId 房间id
     * @return LiveStatusEvent 房间直播数据，可能为null
     */
    @Nullable
    LiveStatusEvent getLiveStatusEvent(long roomId);

    /**
     * 获取对应房间的跳转schema，可能为null
     *
     * @param roomId 房间id
     * @return 房间地址
     */
    @Nullable
    String getRoomSchema(long roomId);

}
