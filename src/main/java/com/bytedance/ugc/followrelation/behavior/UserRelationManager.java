/*
 * Keeps in-memory maps of which users and topics the current identity follows, backed by a
 * relation database. The maps are keyed to the logged-in user id or, when logged out, to the
 * server device id. The shared instance loads both maps once on a background thread. Follow
 * changes update a map at once and persist on a new thread per call. Lookups answer from the user
 * map or from cached follow info, and fetch missing entries from the database with results posted
 * to the main thread. An account listener clears and reloads the maps when the identity changes.
 */
package com.bytedance.ugc.followrelation.behavior;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.account.api.OnAccountRefreshListener;
import com.bytedance.ugc.followrelation.api.IFollowRelationDecoupleService;
import com.bytedance.ugc.followrelation.db.RelationDao;
import com.bytedance.ugc.glue.UGCLog;
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.ss.android.common.applog.AppLog;

import java.util.concurrent.ConcurrentHashMap;

public class UserRelationManager implements WeakHandler.IHandler {
    /**
     * Followed user id to relation value; follow updates store 0, and queryFollowStatus reads 0 as
     * followed.
     */
    public volatile ConcurrentHashMap<Long, Integer> userRelations = new ConcurrentHashMap<>();
    /**
     * Followed topic id to relation value, filled by the database load and topic follow updates.
     */
    public volatile ConcurrentHashMap<Long, Integer> topicRelations = new ConcurrentHashMap<>();
    public OnAccountRefreshListener accountRefreshListener;
    /**
     * Used only to post relation results to the main thread; handleMsg ignores messages.
     */
    public final Handler mainHandler;
    public static volatile UserRelationManager instance;
    /**
     * Key while logged out; set to null once a logged-in account is detected.
     */
    public String deviceId;
    /**
     * Static, set to true when a load starts rather than when it ends, and cleared by the account
     * listener to force a reload.
     */
    public static volatile boolean relationsLoaded = false;
    /**
     * Positive when a logged-in account was seen at the last refresh; 0 while identified by device
     * id.
     */
    public long userId;

    @Override
    public void handleMsg(Message msg) {

    }

    public UserRelationManager() {
        IAccountService iAccountService = (IAccountService) ServiceManager.getService(IAccountService.class);
        if (iAccountService != null) {
            // Without the account service no listener is registered, so the maps are never reset
            // on account changes.
            iAccountService.getSpipeData().addAccountListener(getAccountRefreshListener());
        } else {
            UGCLog.e("UserRelationManager", "iAccountService == null");
        }
        mainHandler = new WeakHandler(Looper.getMainLooper(), this);
    }

    private OnAccountRefreshListener getAccountRefreshListener() {
        if (accountRefreshListener == null) {
            accountRefreshListener = new UserRelationManager$8(this);
        }
        return accountRefreshListener;
    }

    /**
     * 更新用户标志，并返回是否发生变化
     *
     * @return 与之前相比是否发生变化
     */
    public static boolean refreshUserIdentity(UserRelationManager manager) {
        // Logged in: for example, userId 0 with account id 1001 sets userId to 1001, clears
        // deviceId and returns true, while an unchanged id returns false. Logged out: an empty or
        // unchanged server device id returns false, and a new one replaces deviceId and zeroes
        // userId.
        long oldUserId = manager.userId;
        long currentUid = 0;
        boolean isLogin = false;
        //判断登录状态
        IAccountService iAccountService = (IAccountService) ServiceManager.getService(IAccountService.class);
        if (iAccountService != null) {
            isLogin = iAccountService.getSpipeData().isLogin();
            currentUid = iAccountService.getSpipeData().getUserId();
        } else {
            UGCLog.e("UserRelationManager", "iAccountService == null");
        }
        // Without the account service isLogin stays false, so the device-id branch is taken.
        if (isLogin) {
            if (oldUserId == currentUid) {
                return false;
            } else {
                manager.userId = currentUid;
                manager.deviceId = null;
                return true;
            }
        } else {
            String oldDeviceId = manager.deviceId;
            String currentDeviceId = AppLog.getServerDeviceId();
            if (StringUtils.isEmpty(currentDeviceId)) {
                return false;
            } else if (currentDeviceId.equals(oldDeviceId)) {
                return false;
            } else {
                manager.deviceId = currentDeviceId;
                manager.userId = 0;
                return true;
            }
        }

    }
    public static UserRelationManager getInstance() {
        // Double-checked locking; the volatile field publishes the built instance to other
        // threads.
        if (instance == null) {
            synchronized (UserRelationManager.class) {
                if (instance == null) {
                    instance = new UserRelationManager();
                }
            }
        }
        return instance;
    }

    public void loadRelationsFromDb() {
        final RelationDao dao = ServiceManager.getService(RelationDao.class);
        // A null dao leaves the flag false, so a later call retries; the recheck under the lock
        // lets only one load start.
        if (dao != null && !relationsLoaded) {
            synchronized(this) {
                if (relationsLoaded) {
                    return;
                }
                // Set before the thread starts, so callers during the read skip loading and see
                // partly filled maps.
                relationsLoaded = true;
                ThreadPlus th = new ThreadPlus(new Runnable() {
                    @Override
                    public void run() {
                        refreshUserIdentity(UserRelationManager.this);
                        if (userId > 0) {
                            // The dao fills both maps in place with this identity's rows.
                            dao.getRelationScheduleByUid(userId, userRelations, topicRelations);
                        } else {
                            dao.getRelationScheduleByDid(deviceId, userRelations, topicRelations);
                        }
                    }
                }, "query_following_db", true);
                th.start();
            }
        }
    }

    public void updateTopicFollowStatus(long topicId, boolean followed) {
        synchronized (this) {
            IFollowRelationDecoupleService service = ServiceManager.getService(IFollowRelationDecoupleService.class);
            if (service != null) {
                service.updateUnFollowManagerTopicStatus(topicId, followed);
            }

            if (!relationsLoaded) {
                loadRelationsFromDb();
            }
            if (followed) {
                // A repeat follow of a cached topic writes nothing to the map or database.
                if (!topicRelations.containsKey(topicId)) {
                    int extra = 0;
                    topicRelations.put(topicId, extra);
                    final RelationDao dao = ServiceManager.getService(RelationDao.class);
                    if (dao != null) {
                        ThreadPlus th = new ThreadPlus(new UserRelationManager$5(this, dao, topicId, extra),
                                "insert_following_db", true);
                        th.start();
                    }
                }
            } else {
                // Unfollow always removes the entry and schedules a delete, even when the topic
                // was not cached.
                topicRelations.remove(topicId);
                final RelationDao dao = ServiceManager.getService(RelationDao.class);
                if (dao != null) {
                    ThreadPlus th = new ThreadPlus(new UserRelationManager$6(this, dao, topicId),
                            "delete_following_db", true);
                    th.start();
                }
            }
        }
    }

    /**
     * The parameter userId shadows the field: here it is the followed user's id, while the tasks
     * read the current identity from the manager.
     */
    public void updateUserFollowStatus(long userId, boolean followed) {
        synchronized (this) {
            IFollowRelationDecoupleService service = ServiceManager.getService(IFollowRelationDecoupleService.class);
            if (service != null) {
                service.updateUnFollowManagerUserStatus(userId, followed);
            }

            if (!relationsLoaded) {
                loadRelationsFromDb();
            }
            if (followed) {
                if (!userRelations.containsKey(userId)) {
                    int extra = 0;
                    userRelations.put(userId, extra);
                    final RelationDao dao = ServiceManager.getService(RelationDao.class);
                    if (dao != null) {
                        ThreadPlus th = new ThreadPlus(new UserRelationManager$2(this, dao, userId, extra),
                                "insert_following_db", true);
                        th.start();
                    }
                }
            } else {
                userRelations.remove(userId);
                final RelationDao dao = ServiceManager.getService(RelationDao.class);
                if (dao != null) {
                    ThreadPlus th = new ThreadPlus(new UserRelationManager$3(this, dao, userId),
                            "delete_following_db", true);
                    th.start();
                }
            }

        }
    }

    /**
     * On a cache hit the callback runs on the caller's thread under the manager lock; on a miss a
     * provisional answer is returned and the callback fires later on the main thread.
     */
    public synchronized boolean queryFollowStatus(final long userId, final IRelationStateCallback callback) {
        if (!relationsLoaded) {
            loadRelationsFromDb();
        }
        if (userRelations != null) {
            if (userRelations.containsKey(userId)) {
                int relation = userRelations.get(userId);
                if (callback != null) {
                    callback.onRelationStatusLoaded(userId, relation);
                }
                return relation == 0;
            } else {
                // answer from the cached follow info; with a callback, also load the relation from db
                FollowInfoLiveData result = FollowInfoLiveData.getCached(userId);
                // With no cached follow info, a miss reports not followed.
                boolean isFollowed = false;
                if (result != null) {
                    isFollowed = result.following;
                }
                if (callback != null) {
                    // Without a callback nothing is read from the database, so this id stays
                    // absent from userRelations.
                    final RelationDao dao = ServiceManager.getService(RelationDao.class);
                    if (dao != null) {
                        final ThreadPlus th = new ThreadPlus(new UserRelationManager$4(this, dao, userId, callback),
                                "relation_status_following_db", true);
                        th.start();
                    }
                }

                return isFollowed;
            }
        } else {
            return false;
        }
    }

}
