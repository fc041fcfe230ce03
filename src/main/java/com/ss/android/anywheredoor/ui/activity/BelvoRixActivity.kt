package com.ss.android.anywheredoor.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import bolts.Continuation
import bolts.Task

import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.core.BelvoRixServiceImpl
import com.ss.android.anywheredoor.model.struct.ChannelStruct
import com.ss.android.anywheredoor.model.struct.NodeStruct
import com.ss.android.anywheredoor.net.manager.RequestManager

import belvorix.ui.dialog.BelvoRixHelper
import app.belvorix.prefs.ConfigStore
import belvorix.net.AppCache
import app.ui.adapter.NodeListAdapter
import app.ui.popup.ChannelPopupWindow
import app.belvorix.tasks.BindNodeCallable
import belvorix.sdk.android.door.ui.tasks.ChannelListCallable
import app.belvorix.tasks.ChannelLoadContinuation
import app.belvorix.tasks.ChannelRootCallable
import app.belvorix.tasks.CollapseClickListener
import app.belvorix.tasks.NodeRefreshContinuation
import app.belvorix.tasks.PathItemLongClickListener
import app.belvorix.tasks.PopupDismissListener
import app.belvorix.tasks.ScrollToEndRunnable
import app.util2.StringLogUtils

import unnamed.BelvoRixMenuClickListener

import java.util.Deque
import java.util.LinkedList
import java.util.Objects

@Suppress("DEPRECATION")
class BelvoRixActivity : AppCompatActivity(), AdapterView.OnItemClickListener {
    var channels: List<ChannelStruct> = ArrayList()
    var model: AppCache = AppCache.INSTANCE
    val adapter = NodeListAdapter(ArrayList())
    lateinit var mChannelsMenuView: ChannelPopupWindow

    var isAnywhereEnabled = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_any_where_door)
        BelvoRixServiceImpl.setAnywhereSwitch(this, true)

        val enterFrom = intent.getStringExtra("enter_from")
        if (enterFrom == "auto") {
            val prefs = getSharedPreferences("aweme-app", MODE_PRIVATE)
            prefs.edit().putBoolean("use_https", false).apply()
        }

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_main)
        swipeRefreshLayout.isRefreshing = true

        if (model.channels == null || model.channels.isEmpty()) {
            Task.callInBackground(ChannelListCallable.instance)
                .continueWith(ChannelLoadContinuation(this), Task.UI_THREAD_EXECUTOR)
        } else {
            channels = model.channels
            initViews()
        }

        swipeRefreshLayout.setOnRefreshListener {
            var currentChannel: ChannelStruct? = null
            if (channels.isNotEmpty()) {
                val channelId = ConfigStore.getInstance().getString(BelvoRixHelper.getAppContext(), "anywhere_door_channel")
                for (channel in channels) {
                    if (channel != null && channel.channelId == channelId) {
                        currentChannel = channel
                        break
                    }
                }

                // Fall back to the second channel, or the only one
                if (currentChannel == null) {
                    currentChannel = if (channels.size > 1) {
                        channels[1]
                    } else {
                        channels[0]
                    }
                }
            }
            if (currentChannel?.name.isNullOrEmpty()) {
                return@setOnRefreshListener
            }
            model.visibleLiveData.postValue(java.lang.Boolean.FALSE)
            model.nodeLiveData.postValue(null)
            Task.callInBackground(ChannelRootCallable(this))
                .continueWith(NodeRefreshContinuation(this), Task.UI_THREAD_EXECUTOR)
        }
    }

    fun observeSelectionState() {
        val selectedPathLiveModel = model.navStack
        selectedPathLiveModel.observe(this) { nodeNameStacks ->
            invalidateCurrentSelectedState(
                nodeNameStacks
            )
        }
        val selectedLiveModel = model.nodeLiveData
        selectedLiveModel.observe(this) { node ->
            if (node == null) {
                (findViewById<View>(R.id.current_scene) as TextView).text =
                    applicationContext.getString(R.string.belvorix_no_scene_selected)
            } else {
                (findViewById<View>(R.id.current_scene) as TextView).text = node.name
            }
        }
        val visibleLiveModel = model.visibleLiveData
        visibleLiveModel.observe(this) {
            isAnywhereEnabled = java.lang.Boolean.TRUE == it
        }
        adapter.selectedPathLiveData = selectedPathLiveModel
        adapter.selectedNodeLiveData = selectedLiveModel
        adapter.leafLiveData = visibleLiveModel
    }

    private fun invalidateCurrentSelectedState(nodeNameStacks: Deque<NodeStruct>?) {
        (findViewById<View>(R.id.selected_path) as LinearLayout).removeAllViews()
        if (nodeNameStacks == null) {
            return
        }
        val iterator: Iterator<*> = nodeNameStacks.iterator()
        while (iterator.hasNext()) {
            val node = iterator.next() as NodeStruct?
            val itemView = LayoutInflater.from(this)
                .inflate(
                    R.layout.selected_path_item_layout,
                    findViewById<View>(R.id.selected_path) as LinearLayout,
                    false
                )
            (itemView.findViewById<View>(R.id.item_text) as TextView).text = node!!.name
            // The arrow icon is hidden for the last path item
            (itemView.findViewById<View>(R.id.item_icon) as ImageView).visibility =
                if (nodeNameStacks.last == node) View.GONE else View.VISIBLE
            (itemView.findViewById<View>(R.id.path_item_container) as RelativeLayout).setOnClickListener(
                CollapseClickListener(
                    this,
                    nodeNameStacks,
                    node
                )
            )
            (findViewById<View>(R.id.selected_path) as LinearLayout).addView(itemView)
        }
        findViewById<View>(R.id.selected_path_scroll_view).postDelayed(ScrollToEndRunnable(this), 100L)
    }

    fun initViews() {
        var currentChannel: ChannelStruct? = null
        if (channels.isNotEmpty()) {
            val channelId = ConfigStore.getInstance().getString(BelvoRixHelper.getAppContext(), "anywhere_door_channel")
            for (channel in channels) {
                if (channel != null && channel.channelId == channelId) {
                    currentChannel = channel
                    break
                }
            }

            // Fall back to the second channel, or the only one
            if (currentChannel == null) {
                currentChannel = if (channels.size > 1) {
                    channels[1]
                } else {
                    channels[0]
                }
            }
        }
        if (Objects.nonNull(currentChannel)) {
            selectChannel(currentChannel)
        } else {
            selectChannel(null)
        }
        mChannelsMenuView = ChannelPopupWindow(this, channels)
        mChannelsMenuView.setOnDismissListener(PopupDismissListener(this))
        findViewById<View>(R.id.iv_sure).setOnClickListener(BelvoRixMenuClickListener(0, this))
        findViewById<View>(R.id.iv_cancel).setOnClickListener(BelvoRixMenuClickListener(1, this))
        findViewById<View>(R.id.path_title).setOnClickListener(BelvoRixMenuClickListener(2, this))
        findViewById<View>(R.id.title_container).setOnClickListener(BelvoRixMenuClickListener(3, this))
        (findViewById<View>(R.id.recycler_view) as RecyclerView).layoutManager =
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
        (findViewById<View>(R.id.recycler_view) as RecyclerView).adapter = adapter
        (findViewById<View>(R.id.swipe_main) as SwipeRefreshLayout).isRefreshing = false
        val debugEntry = findViewById<View>(R.id.iv_sure)
        debugEntry.setOnLongClickListener(PathItemLongClickListener(this))
        observeSelectionState()
    }

    override fun getResources(): Resources {
        return applicationContext.resources
    }

    @SuppressLint("SetTextI18n")
    fun selectChannel(channelStruct: ChannelStruct?) {
        (findViewById<View>(R.id.swipe_main) as SwipeRefreshLayout).isRefreshing = true
        val name = if (channelStruct?.name != null) channelStruct.name else ""
        if (TextUtils.isEmpty(name)) {
            (findViewById<View>(R.id.tv_title) as TextView).text =
                applicationContext.getString(R.string.any_where_door)
        } else {
            (findViewById<View>(R.id.tv_title) as TextView).text =
                applicationContext.getString(R.string.any_where_door) + "-" + name
        }
        if (TextUtils.isEmpty(channelStruct?.channelId)) {
            return
        }
        try {
            ConfigStore.getInstance().putString(
                this, "anywhere_door_channel",
                channelStruct?.channelId
            )
            val node = model.nodesById[channelStruct?.channelId]
            if (node != null) {
                model.currentNode = node
                showChildren(node)
            } else {
                // Root node not cached yet: load it in the background
                Task.callInBackground {
                    RequestManager.getRootNode(
                        channelStruct?.channelId,
                        BelvoRixHelper.getAppInfo().appId
                    )
                }.continueWith(object : Continuation<NodeStruct?, Any> {
                    override fun then(task: Task<NodeStruct?>): Any? {
                        if (task.isFaulted || task.isCancelled || task.result == null) {
                            (findViewById<View>(R.id.swipe_main) as SwipeRefreshLayout).isRefreshing =
                                false
                            BelvoRixHelper.showToast(applicationContext.getString(R.string.belvorix_updata_data_failed))
                            return Unit
                        }
                        showChildren(task.result)
                        return Unit
                    }
                }, Task.UI_THREAD_EXECUTOR)
            }
        } catch (e: Exception) {
            StringLogUtils.logErrorException("setTitleName:", e, "BelvoRixService")
        }
    }

    fun showChildren(struct: NodeStruct?) {
        var children = struct?.children
        var nameList: List<String>? = null
        if (children == null) {
            adapter.nodes = null
            adapter.notifyDataSetChanged()
            (findViewById<View>(R.id.swipe_main) as SwipeRefreshLayout).isRefreshing = false
            return
        }
        val nameDeque: Deque<NodeStruct>? = model.navStack.value
        if (nameDeque != null) {
            val iterator = nameDeque.iterator()
            while (iterator.hasNext()) {
                val nodeStruct = iterator.next() as NodeStruct
                var indexName = 0
                while (indexName < children!!.size) {
                    if (nodeStruct.name == children[indexName]?.name) {
                        if (children[indexName]?.children == null) {
                            break
                        }
                        children = children[indexName]?.children
                        break
                    }
                    ++indexName
                }
            }
        }
        // No path selected yet: restore the one saved in preferences
        if (nameDeque == null || nameDeque.isEmpty()) {
            val preAnywhereSelectedPath = BelvoRixHelper.getAppContext()
                .getSharedPreferences("anywhere_door_mock", Context.MODE_PRIVATE)
            val path = preAnywhereSelectedPath?.getString("anywhere_selected_path", null)
                ?.replace("[", "")
                ?.replace("]", "")
            if (path != null) {
                nameList = path.trim()
                    .split(", ")
                    .filter { it.isNotEmpty() }
            }
            if (nameList != null) {
                val selectedStack: Deque<NodeStruct> = LinkedList()
                for (name in nameList) {
                    var indexName = 0
                    while (indexName < children!!.size) {
                        if (name == children[indexName]?.name) {
                            selectedStack.add(children[indexName])
                            if (children[indexName]?.children != null) {
                                children = children[indexName]?.children
                            }
                            break
                        }
                        ++indexName
                    }

                    if (selectedStack.isEmpty()) {
                        break
                    }
                }
                adapter.nodes = children
                adapter.notifyDataSetChanged()
                model.navStack.value = selectedStack
                model.navStack.postValue(selectedStack)
                if (!selectedStack.isEmpty()) {
                    model.nodeLiveData.postValue(selectedStack.last)
                    observeSelectionState()
                    adapter.selectNode(selectedStack.last)
                }
                (findViewById<View>(R.id.swipe_main) as SwipeRefreshLayout).isRefreshing = false
                return
            }
        }

        this.adapter.nodes = children
        this.adapter.notifyDataSetChanged()
        (this.findViewById<View>(R.id.swipe_main) as SwipeRefreshLayout).isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(this)) {
                        BelvoRixHelper.showToast(
                                applicationContext.getString(R.string.belvorix_apply_floating_permission_failed))
                    } else {
                        BelvoRixHelper.showToast(
                                applicationContext.getString(R.string.belvorix_apply_floating_permission_succeed))
                    }
                } else {
                    BelvoRixHelper.showToast(
                            applicationContext.getString(R.string.belvorix_apply_floating_permission_succeed))
                }
            }, 500L)
        }
    }

    override fun onBackPressed() {
        val selectedPath = model.navStack
        if (null != selectedPath && null != selectedPath.value && selectedPath.value!!.size > 0) {
            val selectedStack = selectedPath.value
            selectedStack!!.pollLast()
            selectedPath.postValue(selectedStack)
            adapter.restorePath(selectedStack as LinkedList<NodeStruct>)
        } else {
            super.onBackPressed()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val currentChannel = channels[position]
        val selectedStack = model.navStack
        val selectedPath = selectedStack.value
        if (null != selectedPath) {
            selectedPath.clear()
        }
        model.navStack.postValue(selectedPath)
        adapter.restorePath(null)
        selectChannel(currentChannel)
        if (mChannelsMenuView.isShowing) {
            mChannelsMenuView.dismiss()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        val currentIntent = intent
        var nodeId = currentIntent.getStringExtra("node_id")
        if (nodeId == null) {
            nodeId = ""
        }

        var arenaId = currentIntent.getStringExtra("arena_id")
        if (arenaId == null) {
            arenaId = ""
        }
        if (nodeId.isNotEmpty() || arenaId.isNotEmpty()) {
            currentIntent.removeExtra("node_id")
            currentIntent.removeExtra("arena_id")
            val loadingDialog = Dialog(this, R.style.InputCodeDialogStyle)
            val contentView = View.inflate(this, R.layout.dialog_ad_loading, null)
            val loadingText = contentView.findViewById<View>(R.id.tv_loading) as TextView
            loadingText.text = applicationContext.getString(R.string.belvorix_getting_scene_information)
            loadingDialog.setContentView(contentView)
            loadingDialog.show()
            Task.callInBackground(BindNodeCallable(this, nodeId, arenaId, loadingDialog))
        }
    }

    companion object {
        @Suppress("unused")
        const val DEFAULT_INDEX = 0
    }
}
