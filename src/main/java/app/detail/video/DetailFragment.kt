/*
 * Runs the video detail screen. initData reads the arguments into the presenter's tikTokParams and
 * then fills playParams with the group id, detail type and cached Media. initViews reads
 * playParams.media, so it relies on initData having filled it, and builds the player and seek bar
 * controllers. Fragment lifecycle callbacks and dispatchPlayState are passed to those controllers
 * in list order, player first. mFullScreenPendingFlag records the last code-2 play state so that
 * rebuilt views replay a playing state.
 */
package app.detail.video

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.NonNull
import com.bytedance.android.gaia.fragment.mvp.SSMvpFragment
import com.bytedance.common.utility.StringUtils
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.utils.DetailDataTransferManager
import com.ss.android.ugc.detail.detail.utils.DetailSchemaTransferUtil

class DetailFragment : SSMvpFragment<DetailPresenter2>() {

    /**
     * Both controllers are rebuilt on every initViews and stay null until the first one.
     */
    private var playerController: PlayerController? = null
    private var seekBarController: SeekBarController? = null

    /**
     * Entries may be null because seekBarController may be null; every dispatch skips nulls
     * through the safe call.
     */
    private val lifecycleListeners: MutableList<PlayerStateListener?> = mutableListOf()

    private var mFullScreenPendingFlag = false

    @NonNull
    override fun createPresenter(context: Context): DetailPresenter2 {
        return DetailPresenter2(context)
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.new_detail_fragment
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {

        playerController = PlayerController(view, view.context)
        // videoDuration is scaled by 1000 to milliseconds, e.g. 12.5 becomes 12500.
        // Without playParams.media from initData no seek bar controller is made.
        val media = (presenter as DetailPresenter2).playParams.media
        seekBarController = if (media != null) SeekBarController(
            view,
            view.context,
            (media.videoDuration * 1000.0).toLong()
        ) else null

        // Clearing first keeps a repeated initViews from leaving the previous views' controllers
        // in the list.
        lifecycleListeners.clear()
        lifecycleListeners.add(playerController)
        lifecycleListeners.add(seekBarController)

        // bind calls play at once, but play returns early while the controller is not yet visible,
        // so nothing starts until a code-2 playing event arrives.
        playerController!!.bind((presenter as DetailPresenter2).playParams)

        if(mFullScreenPendingFlag){
            // Replay trace: code 2 with playing true sets the controller visible, and because its
            // state is DEFAULT and isByUser is true, play now prepares the media. The seek bar
            // gets showSeekBar.
            dispatchPlayState(true, 2, true)
        }
    }

    override fun initActions(view: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment onCreate reaches the listeners as onStart, which for PlayerController clears
        // visible.
        for (listener in lifecycleListeners) {
            listener?.onStart()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume reaches the listeners as onRelease. SeekBarController uses it to subscribe to
        // PlayStateNotifier.
        for (listener in lifecycleListeners) {
            listener?.onRelease()
        }
    }

    override fun onPause() {
        super.onPause()
        // onPause reaches the listeners as onComplete. The seek bar hides and unsubscribes.
        for (listener in lifecycleListeners) {
            listener?.onComplete()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onDestroyView reaches the listeners as onPause, and then the list is emptied so later
        // dispatches reach no stale views.
        for (listener in lifecycleListeners) {
            listener?.onPause()
        }
        lifecycleListeners.clear()
    }

    override fun initData() {
        val detailPresenter = presenter as DetailPresenter2
        val args = arguments
        // Missing view, missing arguments or an empty open_url all end in breakInit with
        // playParams left unset.
        if (detailPresenter.mvpView == null || args == null || StringUtils.isEmpty(args.getString("open_url"))) {
            breakInit()
            return
        }

        var parsed = true
        try {
            val openUrl = args.getString("open_url")
            detailPresenter.tikTokParams.openUrl = openUrl!!
            detailPresenter.tikTokParams.urlInfo = DetailSchemaTransferUtil.getUrlInfo(Uri.parse(openUrl))
            // When absent, the detail type defaults to 3 and the category defaults to "__all__".
            detailPresenter.tikTokParams.detailType = args.getInt("enter_detail_type", 3)
            detailPresenter.tikTokParams.categoryName = args.getString("category_name", "__all__")
            val videoList = args.getStringArrayList("video_list")
            val shortVideoList = args.getStringArrayList("short_video_list")
            if (videoList != null && !videoList.isEmpty()) {
                // Only a non-empty video_list is handed to the transfer manager, which writes into
                // tikTokParams; an empty or missing list aborts the init.
                DetailDataTransferManager.inst()
                    .transferUGCVideoEntity(videoList, detailPresenter.tikTokParams, false, false, shortVideoList)
            } else {
                parsed = false
            }
        } catch (e: Throwable) {
            // Any failure while parsing the URL or the lists is treated the same as missing data.
            e.printStackTrace()
            parsed = false
        }
        if (!parsed) {
            breakInit()
            return
        }

        // These copies are the key for the DetailManager lookup. If it holds no media for them,
        // media stays null and initViews makes no seek bar.
        detailPresenter.playParams.groupId = detailPresenter.tikTokParams.mediaId
        detailPresenter.playParams.detailType = detailPresenter.tikTokParams.detailType
        detailPresenter.tikTokParams.albumID
        detailPresenter.playParams.media =
            DetailManager.inst().getMedia(detailPresenter.playParams.detailType, detailPresenter.playParams.groupId)
    }

    /**
     * Keep-screen-on changes before listeners are told. The pending flag is set by a code-2 playing
     * event and cleared by a code-2 paused one, so a later initViews replays only a playing state.
     */
    fun dispatchPlayState(isPlaying: Boolean, code: Int, isByUser: Boolean){
        // code 2 also toggles keep-screen-on
        if(code == 2 && isPlaying){
            mFullScreenPendingFlag = true
            setKeepScreenOn(true)
        }else if(code == 2 && !isPlaying){
            mFullScreenPendingFlag = false
            setKeepScreenOn(false)
        }
        // Codes other than 2 leave the pending flag and the window untouched and only reach the
        // listeners.
        for (listener in lifecycleListeners){
            listener?.onPlayStateChanged(isPlaying,code,isByUser)
        }
    }

    fun setKeepScreenOn(keepScreenOn: Boolean) {
        // Without an attached activity there is no window, and the call does nothing.
        val window = window ?: return
        try {
            if (keepScreenOn) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Becomes null once the fragment is detached from its activity.
     */
    val window: Window?
        get() = if (activity != null) {
            activity!!.window
        } else null

}
