/*
 * Drives the subscribe control of a profile header. onCreate takes the presenter's view as a
 * SubscribeView and routes both of its click callbacks to toggleSubscribe, and bindSource fills
 * that header. A toggle either edits a local source filter directly or calls the presenter's group
 * subscribe or unsubscribe in a lifecycle coroutine, then sets the header from the AsyncResult.
 */
package app.ui.subscribe.view

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.async.AsyncResult
import app.bot.lite.preview.GroupGenerator
import app.cache.image.MainThreadPoster
import app.community.util.isToVerify
import app.feed.card2.GroupSourcePresenter
import app.feed.card2.SourceLogger
import app.model.source.SourceWrapper
import app.mvp.base.BasePresenter
import app.share.dialog.SupremeDialog
import app.util2.StringLogUtils
import router.NavigationHelper

abstract class SubscribeProfileBase(context: Context, val profileModel: GroupSourcePresenter) :
    BasePresenter(context) {

    //是否已经订阅
    var hasSubscribed = false
    /**
     * Assigned only in onCreate. Because it is lateinit, calling toggleSubscribe or bindSource
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var headerView: SubscribeView

    /**
     * Opens the add-bot-source route with the source, log map, fromSource flag and a copied
     * ArrayList of relation items, so the list can be stored as Serializable. Request flag 302 is
     * the same code used when opening group creation.
     */
    fun addBotSource() {
        val source = profileModel.mixSource.source
        val relationItemList = ArrayList(profileModel.relationItems)
        var pb = profileModel.logPbMap
        val fromSource = profileModel.fromSource
        val request = NavigationHelper.createRequest(context, "source/add_bot_source", "")
        request.requestFlag = 302
        request.extras.putSerializable("add_bot_source_list", relationItemList)
        request.extras.putSerializable("source", source)
        request.extras.putSerializable("log_pb", pb)
        request.extras.putBoolean("is_group_task", fromSource)
        request.open(null)
    }

    open fun toggleSubscribe() {
        // Source mode works synchronously. It adds the source to, or removes it from,
        // GroupGenerator's sourceFilter, flips hasSubscribed and updates the header before
        // returning, with no result to wait on.
        if (profileModel.fromSource) {
            val dispatch = GroupGenerator.instance.sourceFilter
            when (hasSubscribed) {
                false -> {
                    SourceLogger.logFollowClick(
                        followState = true,
                        null,
                        profileModel.logPbMap,
                        profileModel.fromSource
                    )
                    dispatch.addSource(profileModel.mixSource.source, activityPageInfo)
                    hasSubscribed = true
                }
                true -> {
                    SourceLogger.logFollowClick(
                        followState = false,
                        null,
                        profileModel.logPbMap,
                        profileModel.fromSource
                    )
                    dispatch.removeSource(profileModel.mixSource.source.id)
                    hasSubscribed = false
                }
            }
            headerView.setHasSubscribe(hasSubscribed)
            return
        }
        // Group mode runs in lifecycleScope and starts only once the owner is at least CREATED.
        // refreshState runs before the branch is chosen. showSubscribed is called however the
        // request ends, and setHasSubscribe then sets the final state.
        lifecycleScope.launchWhenCreated {
            headerView.refreshState()
            when (hasSubscribed) {
//              未订阅，需要订阅
                false -> {
                    SourceLogger.logFollowClick(
                        followState = true,
                        profileModel.mixGroup.group,
                        profileModel.logPbMap,
                        profileModel.fromSource
                    )
                    val asyncRes =
                        profileModel.subscribeGroup(context, profileModel.mixGroup.group, false)
                    headerView.showSubscribed()
                    // Success marks the header subscribed. Error reverts it and toasts the server
                    // message unless that message is blank.
                    when (asyncRes) {
                        is AsyncResult.Success -> {
                            headerView.setHasSubscribe(true)
                            if (profileModel.mixSource.source.isToVerify()) {
//                              弹出“订阅源审核中，审核完成后会通知你”的toast
                                StringLogUtils.submitSecondaryCallback(
                                    "订阅源审核中，审核完成后会通知你",
                                    MainThreadPoster
                                )
                            }
                        }
                        is AsyncResult.Error -> {
                            headerView.setHasSubscribe(false)
                            val errorText = asyncRes.result.message
                            // A blank server message is not shown as an empty toast.
                            if (errorText.isNotBlank()) {
                                StringLogUtils.submitSecondaryCallback(
                                    errorText,
                                    MainThreadPoster
                                )
                            }
                        }
                    }
                }
//              已订阅，需要退订
                true -> {
                    SourceLogger.logFollowClick(
                        followState = false,
                        profileModel.mixGroup.group,
                        profileModel.logPbMap,
                        profileModel.fromSource
                    )
                    val asyncRes = profileModel.unsubscribeGroup(profileModel.mixGroup.group)
                    headerView.showSubscribed()
                    // Mirror of the subscribe case: Success leaves the header unsubscribed, while
                    // Error restores the subscribed state and shows any non-blank message.
                    when (asyncRes) {
                        is AsyncResult.Success -> {
                            headerView.setHasSubscribe(false)
                        }
                        is AsyncResult.Error -> {
                            headerView.setHasSubscribe(true)
                            val errorText = asyncRes.result.message
                            if (errorText.isNotBlank()) {
                                StringLogUtils.submitSecondaryCallback(
                                    errorText,
                                    MainThreadPoster
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The left button only dismisses the dialog. The right button opens group creation tagged
     * "from_source_profile" with request code 302.
     */
    fun showCreateZoneDialog() {
        SupremeDialog.Builder(context).apply {
            setTitle("需要创建识区才能添加订阅源，现在创建识区吗？")
            setLeftButton("取消", null)
            setRightButton("前往创建识区", View.OnClickListener {
                NavigationHelper.openCreateGroup(this@SubscribeProfileBase.context, "from_source_profile", 302)
            })
        }.build().show()
    }

    override fun onCreate() {
        // The view is cast without a check, so a view that is not a SubscribeView throws
        // ClassCastException here. headerView is set before super.onCreate and before the
        // listeners are attached.
        headerView = (view as SubscribeView)
        super.onCreate()
        // Both callbacks call toggleSubscribe, which picks the direction from hasSubscribed rather
        // than from which callback fired.
        headerView.setOnCLickSubscribeListener {
            toggleSubscribe()
        }
        headerView.setOnUnCLickSubscribeListener {
            toggleSubscribe()
        }
    }

    fun bindSource(mixSource: SourceWrapper) {
        headerView.bindData(mixSource)
        // After every bind the header is reset to its unsubscribed look, whatever hasSubscribed
        // holds.
        headerView.showUnsubscribed()
    }
}
