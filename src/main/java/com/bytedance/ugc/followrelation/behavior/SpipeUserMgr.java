/*
 * Runs follow, unfollow, block and unblock requests for users and reports their outcome to
 * registered listeners. A request method checks the network and its input, marks the user as
 * loading, picks an action code and a message code, and starts a UserRelationActionThread carrying
 * a message bound to a main-looper handler. handleMsg later reads that message on the main thread:
 * it clears the loading flag, shows success or failure toasts, updates UserRelationManager's
 * follow state and notifies every registered client. A follow may instead be intercepted by a
 * forced-login flow before any thread starts.
 */
package com.bytedance.ugc.followrelation.behavior;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.ugc.followrelation.FollowForceLoginManager;
import com.bytedance.ugc.followrelation.R;
import com.bytedance.ugc.followrelation.api.IBlockErrorService;
import com.bytedance.ugc.followrelation.api.IFollowRelationDecoupleService;
import com.bytedance.ugc.followrelation.utils.AccountMonitorUtil;
import com.bytedance.ugc.followrelation.utils.FollowStatusMonitorUtil;
import com.bytedance.ugc.glue.UGCLog;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.utility.Toast.ToastUtils;
import com.ss.android.account.app.social.ISpipeUserClient;
import com.ss.android.account.model.BaseUser;
import com.ss.android.common.util.NetworkUtils;
import com.tt.android.qualitystat.UserStat;

import app.deeplink.DeepLinkUtils;
import app.scene.ReactionScene;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class SpipeUserMgr implements WeakHandler.IHandler {

    public static SpipeUserMgr sInstance;
    public final Handler handler;
    public final Context appContext;

    public WeakContainer<ISpipeUserClient> clients;

    /**
     * handleMsg removes a user's id from this set whenever a message carrying that user arrives.
     */
    public Set<Long> followingUserIds;

    public SpipeUserMgr(Context context) {
        appContext = context.getApplicationContext();
        // WeakHandler is bound to the main looper, so handleMsg runs on the UI thread no matter
        // which thread sends the message.
        handler = new WeakHandler(Looper.getMainLooper(), this);
        clients = new WeakContainer<>();
        followingUserIds = new HashSet<>();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two managers; the first caller's
     * context decides appContext for the life of the process.
     */
    public static synchronized SpipeUserMgr getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SpipeUserMgr(context);
        }
        return sInstance;
    }

    public void addClient(ISpipeUserClient client) {
        if (client != null) {
            clients.add(client);
        }
    }

    /**
     * Returns true only when the request thread was started; false means no network (a toast is
     * shown), a null user, or a redirect to login.
     */
    public boolean blockUser(BaseUser baseUser, boolean isBlockUser, String from) {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            ToastUtils.showToast(appContext, R.string.ss_error_no_connections, R.drawable.close_popup_textpage);
            return false;
        } else if (baseUser == null) {
            return false;
        } else {
            IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
            boolean isLogin = false;
            if (iAccountService != null) {
                isLogin = iAccountService.getSpipeData().isLogin();
            } else {
                UGCLog.e("SpipeUserMgr", "iAccountService == null");
            }
            if (!isLogin && appContext instanceof Activity) {
                if (iAccountService != null) {
                    iAccountService.getSpipeData().gotoLoginActivity((Activity) appContext);
                } else {
                    UGCLog.e("SpipeUserMgr", "iAccountService == null");
                }
                return false;
            } else {
                // mIsLoading is set before the thread starts and is cleared in handleMsg when the
                // result message for this user is handled.
                baseUser.mIsLoading = true;
                int action;
                int what;
                // Block maps to action 3 and message 102, and unblock maps to action 4 and message
                // 103; handleMsg relies on these message codes to pick toasts.
                if (isBlockUser) {
                    action = 3;
                    what = 102;
                } else {
                    action = 4;
                    what = 103;
                }

                Message msg = handler.obtainMessage(what);
                new UserRelationActionThread(action, msg, baseUser, from).start();
                return true;
            }
        }
    }

    public boolean followUser(BaseUser baseUser, boolean isFollowUser, String from) {
        return sendFollowRequest(baseUser, isFollowUser, from, appContext, true, null, null);
    }

    public boolean followUserWithExtra(BaseUser baseUser, boolean isFollowUser, String from, JSONObject jsonObj) {
        return sendFollowRequest(baseUser, isFollowUser, from, appContext, true, null, jsonObj);
    }

    /**
     * Follow and unfollow share this path: follow uses action 1 and message 100, unfollow uses
     * action 2 and message 101. It returns true only when the thread is started; a null context,
     * no network, a null user or an intercepted forced login all return false.
     */
    public boolean sendFollowRequest(BaseUser baseUser, boolean isFollowUser, String from, Context context, boolean showToast, String hostId, JSONObject jsonObj) {
        if (context == null) {
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.ss_error_no_connections, R.drawable.close_popup_textpage);
            // A network failure is reported to the follow-status monitor with 1 for a follow and 2
            // for an unfollow before returning.
            FollowStatusMonitorUtil.getInstance().monitorFollowStatus(2000, "网络错误",
                    isFollowUser ? 1 : 2, 0L);
            return false;
        } else if (baseUser == null) {
            return false;
        }

        if (isFollowUser) {
            IFollowRelationDecoupleService service = ServiceManager.getService(IFollowRelationDecoupleService.class);
            if (service != null) {
                service.playOnThreadInSoundPoolUseSoundCarefor();
            }
        }

        baseUser.mIsLoading = true;


        int action;
        if (isFollowUser) {
            action = 1;
        } else {
            action = 2;
        }

        Message msg = handler.obtainMessage(isFollowUser ? 100 : 101);

        // arg2 carries the showToast flag into handleMsg as 1 or 0; block requests never set it,
        // so theirs stays 0.
        msg.arg2 = showToast ? 1 : 0;
        UserRelationActionThread thread =
                new UserRelationActionThread(action, msg, baseUser, from, hostId, jsonObj);

        // Only follows go through the forced-login check; unfollows always start the thread.
        boolean notifyLoginState = false;

        if (isFollowUser) {
            // The callback is also stored in ForceLoginCallback.instance, so a later follow
            // replaces the one held there.
            FollowForceLoginManager.Callback callback = ForceLoginCallback.instance = new ForceLoginCallback(thread);
            notifyLoginState = FollowForceLoginManager.instance.tryForceLogin(callback);
        }

        // When forced login takes over, the request thread is not started here. Every client is
        // still told the action finished with code 1009 and message 100, and then false is
        // returned.
        if (notifyLoginState) {
            for (ISpipeUserClient client : clients) {
                if (client == null) {
                    continue;
                }
                client.onUserActionDone(1009, msg.what, baseUser);
            }
        } else {
            thread.start();
            return true;
        }
        return false;
    }

    public void removeClient(ISpipeUserClient client) {
        if (client != null) {
            clients.remove(client);
        }
    }

    /**
     * handler message run in main thread
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }

        int errorCode = msg.arg1;

        // session expired
        if (errorCode == 105) {
            IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
            boolean isLogin = false;
            if (iAccountService != null) {
                isLogin = iAccountService.getSpipeData().isLogin();
            } else {
                UGCLog.e("SpipeUserMgr", "iAccountService == null");
            }
            // iAccountService is non-null whenever isLogin is true, since isLogin stays false
            // otherwise; the session is invalidated only for a logged-in user.
            if (isLogin) {
                AccountMonitorUtil.getInstance().monitorInvalidSession("call_back", 5, "6_SpipeUserMgr_handleMsg", errorCode, "session_expired to run invalidateSession", "account module & SpipeUserMgr.java");
                iAccountService.getSpipeData().invalidateSession();
            }
        }

        // Any message whose obj is a BaseUser clears that user's id from followingUserIds,
        // including load results with code 104.
        BaseUser baseUser = null;
        if (msg.obj instanceof BaseUser) {
            baseUser = (BaseUser) msg.obj;
            followingUserIds.remove(Long.valueOf(baseUser.mUserId));
        }

        // succTips stays 0 for follow and unfollow, so a successful follow or unfollow shows no
        // toast and changes no flags in the success branch.
        int succTips = 0;

        //show toast
        switch (msg.what) {
            case 102:
                succTips = R.string.user_toast_block;
                break;
            case 103:
                succTips = R.string.user_toast_unblock;
                break;
        }

        switch (msg.what) {
            case 102:
            case 103:
            case 100:
            case 101:
                if (baseUser != null) {
                    baseUser.mIsLoading = false;
                    // 1009 is treated as success throughout this method; any other code takes the
                    // failure branch.
                    if (errorCode == 1009) {
                        if (succTips > 0) {
                            // Block and unblock requests leave arg2 at 0, so their success toast
                            // is shown.
                            if (msg.arg2 == 0) {
                                ToastUtils.showToast(appContext, succTips, R.drawable.doneicon_popup_textpage);
                            }
                            if (msg.what == 102 || msg.what == 103) {
                                // A successful block or unblock clears both follow directions on
                                // the user and on its cached FollowInfoLiveData, if one exists.
                                baseUser.setIsFollowed(false);
                                baseUser.setIsFollowing(false);
                                FollowInfoLiveData info = FollowInfoLiveData.getCached(baseUser.mUserId);
                                if (info != null) {
                                    info.setFollowing(false);
                                    info.setFollowed(false);
                                }
                            }
                        }
                    } else {
                        int failTips;
                        if (msg.what == 100) {
                            // Each failure text is replaced by the has-blocked text when the user
                            // is already blocked. Otherwise it matches the request type, with the
                            // unfollow text as the fallback for 101.
                            failTips = baseUser.isBlocked() ? R.string.user_toast_has_blocked : R.string.user_toast_follow_failure;
                        } else if (msg.what == 102) {
                            failTips = baseUser.isBlocked() ? R.string.user_toast_has_blocked : R.string.user_toast_block_failure;
                        } else if (msg.what == 103) {
                            failTips = baseUser.isBlocked() ? R.string.user_toast_has_blocked : R.string.user_toast_unblock_failure;
                        } else {
                            failTips = baseUser.isBlocked() ? R.string.user_toast_has_blocked : R.string.user_toast_unfollow_failure;
                        }
                        if (msg.what == 102) {
                            // Error 1056 on a block skips the toast and opens the block list
                            // through IBlockErrorService, passing the description from the message
                            // data. The service is cached on DeepLinkUtils after the first
                            // successful lookup.
                            if (errorCode == 1056) {
                                IBlockErrorService blockErrorService = DeepLinkUtils.blockErrorService;
                                if (null == blockErrorService) {
                                    blockErrorService = ServiceManager.getService(IBlockErrorService.class);
                                    if (null != blockErrorService) {
                                        DeepLinkUtils.blockErrorService = blockErrorService;
                                    }
                                }
                                Bundle msgData = msg.getData();
                                if (null != blockErrorService) {
                                    String description = "";
                                    if (null != msgData) {
                                        description = msgData.getString("description");
                                    }
                                    blockErrorService.gotoBlockList(appContext, description);
                                }
                                UGCLog.i("BlockUser", "msgData = " + msgData + " gotoBlackList service is null " + (null != blockErrorService));
                            } else {
                                // A server-supplied mFailReason, when non-empty, takes precedence
                                // over the generic failure string.
                                if (TextUtils.isEmpty(baseUser.mFailReason)) {
                                    ToastUtils.showToast(appContext, failTips, R.drawable.close_popup_textpage);
                                } else {
                                    ToastUtils.showToast(appContext, baseUser.mFailReason,
                                            appContext.getResources().getDrawable(R.drawable.close_popup_textpage));
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(baseUser.mFailReason)) {
                                ToastUtils.showToast(appContext, failTips, R.drawable.close_popup_textpage);
                            } else {
                                ToastUtils.showToast(appContext, baseUser.mFailReason,
                                        appContext.getResources().getDrawable(R.drawable.close_popup_textpage));
                            }
                        }
                    }

                    // Follow and unfollow record the user's current isFollowing value whatever the
                    // outcome, and report an error to UserStat only when the code is not 1009.
                    // Failed blocks and unblocks leave the relation store untouched.
                    if ((msg.what == 102 || msg.what == 103) && errorCode == 1009) {
                        // Block and unblock both record "not following" when they succeed.
                        UserRelationManager.getInstance().updateUserFollowStatus(baseUser.mUserId, false);
                    } else if (msg.what == 100 || msg.what == 101) {
                        UserRelationManager.getInstance().updateUserFollowStatus(baseUser.mUserId, baseUser.isFollowing());
                        if (errorCode != 1009) {
                            UserStat.reportError(ReactionScene.Follow, "Reaction", !NetworkUtils.isNetworkAvailable(null));
                        }
                    }

                }
                // Clients receive error_code from the message data when that key is present, and
                // otherwise arg1. For example, arg1 1009 with no error_code key passes 1009, while
                // an error_code of 1056 in the data would replace it. Clients are notified even
                // when baseUser is null.
                int realErrorCode = msg.getData() == null ? errorCode : msg.getData().containsKey("error_code") ? msg.getData().getInt("error_code") : errorCode;
                for (ISpipeUserClient client : clients) {
                    if (client == null) {
                        continue;
                    }
                    client.onUserActionDone(realErrorCode, msg.what, baseUser);
                }
                break;
            // Message 104 carries a user load result and only forwards arg1 and the user to
            // onUserLoaded, with no toast or state change.
            case 104:
                for (ISpipeUserClient client : clients) {
                    if (client == null) {
                        continue;
                    }
                    client.onUserLoaded(errorCode, baseUser);
                }
                break;
        }
    }

    public static class ForceLoginCallback implements FollowForceLoginManager.Callback {

        public static ForceLoginCallback instance;

        public ForceLoginCallback(@NonNull UserRelationActionThread thread) {
        }
    }

}
