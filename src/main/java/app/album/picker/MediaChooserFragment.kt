/*
 * Runs a local album picker: it loads the device's media into a paged grid, lets the user select
 * images or videos within count, mutex and filter rules, and returns the selection to the caller.
 * Background tasks read the bucket list and a bucket's contents into bucketList and mediaInfoList.
 * filterLoadedItems then moves a checked prefix of mediaInfoList into selectedMediaList, which
 * feeds the grid adapter. The selection lives in the shared MediaInfoManager and is kept in step
 * with each item's isSelect flag and the adapter's selected paths. Camera, preview and crop
 * screens report back through onActivityResult, and the commit paths pass runAfterMediaPrepared
 * before the result is set or dispatched.
 */
package app.album.picker

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.PathInterpolator
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.deeplink.DeepLinkUtils
import app.video.preview.ViewAccessibilityKt as AccessibilityUtils
import app.mediachooser.bucket.AlbumListAdapter
import app.media.check.CheckerChain
import app.media.check.FileExistChecker
import app.media.check.ImageRejectChecker
import app.media.check.ImageSizeChecker
import app.media.check.ValidityChecker
import app.media.check.VideoDurationChecker
import app.mediachooser.copy.AsyncTaskExecutor
import app.mediachooser.copy.DebouncedItemClickListener
import app.mediachooser.copy.MediaCopyCache
import app.mediachooser.copy.MediaCopyHelper
import app.mediachooser.copy.ToastUtils2 as ToastUtils
import app.mediachooser.copy.WeakAsyncTask
import app.imagepreview.edit.ImageListDelegate
import app.imagepreview.edit.NetworkDefaults
import d.c.f0.events.EventBus
import d.c.f0.events.SpeedScrollListener
import d.c.f0.model.AbstractAttachment
import d.c.f0.options.FlagOptions
import d.c.f0.options.ListOptions
import d.c.f0.options.OptionsHolder
import d.c.f0.stats.MediaStats
import app.mediachooser.tabs.ChooserView
import app.mediachooser.tabs.Selection
import d.c.f0.loading.LoadingDialog
import mediachooser.ui.widget.adapter.HeaderFooterAdapter
import app.util2.StringLogUtils
import com.bytedance.android.gaia.fragment.AbsFragment
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.mediachooser.MediaChooser
import com.bytedance.mediachooser.MediaChooserActionBar
import com.bytedance.mediachooser.MediaChooserActivity
import com.bytedance.mediachooser.MediaChooserManager
import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.baseui.AnimationListenerAdapter
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.mediachooser.helper.MediaInfoManager
import com.bytedance.mediachooser.image.utils.getImageRotation
import com.bytedance.mediachooser.image.utils.indexPathInImageInfoList
import com.bytedance.mediachooser.image.utils.isPathFromMediaInfo
import com.bytedance.mediachooser.image.views.CircleChecker
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.MediaAttachmentList
import com.bytedance.mediachooser.model.VideoAttachment
import com.bytedance.mediachooser.utils.DebouncingOnClickListener
import com.bytedance.mediachooser.utils.FileUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.common.app.permission.PermissionsManager
import com.ss.android.common.app.permission.PermissionsResultAction
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.lib.MobClickCombiner
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * [MediaChooserFragment] is a [Fragment]
 * capture attachments by local storage or camera, show tip in bottom.
 */
open class MediaChooserFragment : AbsFragment(), AlbumGridAdapter.OnItemActionListener,
    MediaChooserActionBar.ActionBarListener, ChooserView {

    companion object {
        @JvmField
        val FILE_NAME_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")

        @JvmStatic
        fun loadNextPageIfNeeded(fragment: MediaChooserFragment) {
            // Paging is on only when pageSize is positive and no load is running. A page is
            // requested once fewer than pageSize loaded items lie past the last visible cell. For
            // example, with pageSize 30, loadedCount 59 and last visible position 40, 59 − 40 = 19
            // < 30, so a new page is queued.
            if (fragment.pageSize > 0 && !fragment.loadingInProgress && fragment.loadedCount - fragment.imageGridView.lastVisiblePosition < fragment.pageSize) {
                // The flag is set before posting so that repeated idle-scroll events don't queue
                // more runnables. filterLoadedItems clears it when it finishes.
                fragment.loadingInProgress = true
                fragment.imageGridView.post(ProgressUpdateRunnable(fragment))
            }
        }

        @JvmStatic
        fun loadAlbumList(fragment: MediaChooserFragment) {
            // Reads the bucket list for the configured mode off the main thread. The task's
            // onPostExecute rebuilds bucketList from the result.
            val task = LoadBucketsTask(fragment)
            AsyncTaskExecutor.executeOnNormalExecutor(task)
        }
    }

    /**
     * Callback run once the selected media are ready to be returned.
     */
    interface ActionCallback {
        fun onReady()
    }

    var tempPhotoUri: Uri? = null
    /**
     * Where the camera photo is found when request code 1 returns OK; the code is registered with
     * the media scanner and added to the grid.
     */
    var photoUri: Uri? = null
    /**
     * Content URI of a recorded video. It is queried for its id, path and size when request code 4
     * returns OK.
     */
    @JvmField var videoUri: Uri? = null

    /**
     * Index of the bucket currently shown. It is handed to the album adapter as the highlighted
     * row whenever the list opens.
     */
    @JvmField var currentAlbumIndex: Int = 0

    lateinit var actionBar: MediaChooserActionBar
    lateinit var albumContainer: View
    lateinit var albumListView: ListView
    lateinit var albumAdapter: AlbumListAdapter
    /**
     * Shared selection store. It stays null until onViewCreated passes its argument check, and
     * refreshSelectionUi returns early while it is null.
     */
    @JvmField var mediaInfoManager: MediaInfoManager? = null
    lateinit var chooserConfig: ImageChooserConfig
    lateinit var completeButton: TextView
    lateinit var completeNumButton: TextView
    lateinit var previewButton: TextView
    lateinit var imageGridView: GridView
    lateinit var selectCountView: TextView
    /**
     * Wraps mediaAdapter and adds the camera header cells. Because of those cells, grid positions
     * are offset from mediaInfoList indices by headerCount().
     */
    lateinit var gridAdapter: HeaderFooterAdapter
    lateinit var mediaAdapter: AlbumGridAdapter
    lateinit var bottomLayout: View
    lateinit var albumNoneView: TextView
    lateinit var topDivider: View
    lateinit var bottomDivider: View
    /**
     * Overlay inside the camera header cell; setTakePhotoVisible shows or hides it, and tab style
     * tints it.
     */
    var foregroundView: View? = null
    lateinit var authorTipsStub: ViewStub
    lateinit var rootView: View
    lateinit var originChecker: CircleChecker
    lateinit var originLabel: TextView
    lateinit var originSizeView: TextView
    lateinit var originWrapper: LinearLayout
    /**
     * Created in onViewCreated only while the activity is not finishing. runAfterMediaPrepared
     * shows it during the copy-path lookup.
     */
    lateinit var loadingHelper: LoadingDialog

    /**
     * The first loadedCount items of mediaInfoList, already run through the filter chain. This is
     * the list the grid adapter displays, and filterLoadedItems rebuilds it.
     */
    val selectedMediaList: ArrayList<AlbumHelper.MediaInfo> = ArrayList()
    /**
     * Every item of the bucket currently loaded, in load order. Items the filter chain refuses are
     * removed from it as paging reaches them.
     */
    val mediaInfoList: ArrayList<AlbumHelper.MediaInfo> = ArrayList()
    /**
     * Buckets that hold at least one item. The same list object is handed to albumAdapter.
     */
    @JvmField val bucketList: ArrayList<AlbumHelper.BucketInfo> = ArrayList()

    @JvmField var eventName: String? = null
    var enterType: String? = null
    @JvmField var veImageEditable: Boolean = false
    @JvmField var extJson: JSONObject? = null
    /**
     * When set, LoadMediaTask writes the item counts and the elapsed load time into it.
     */
    var statsRecorder: MediaStats? = null
    /**
     * Attachments the caller marks as already selected. They are matched against the list from the
     * first media load.
     */
    var selectedAttachmentList: MediaAttachmentList? = null
    /**
     * Preselected attachments that were not found in the loaded bucket. They reduce the image
     * limit and are returned to the caller as extra_non_album_attachment_list.
     */
    val nonAlbumAttachmentList = MediaAttachmentList()
    /**
     * Set after the first media load, so the local_album_none event is logged only for an empty
     * first result.
     */
    var hasLoaded = false

    /**
     * Mode id last passed to changeMediaMode; it stays -1 until the first load.
     */
    @JvmField var currentMode = -1

    /**
     * Whether the album's list is switched
     */
    @JvmField var albumListChanged = false
    /**
     * Raw gd_ext_json argument, passed unparsed to the video preview screen.
     */
    var gdExtJson: String? = ""
    @JvmField var showEastIcon = false
    /**
     * Caller key. It is sent with the origin-click event and to the image preview, and it selects
     * the toast wording in checkSelectLimit.
     */
    @JvmField var ownerKey: String? = ""

    /**
     * True when commit_btn_action is 1. In that case a double tap opens the crop screen instead of
     * the preview, and the grid checkboxes are hidden.
     */
    var commitDirect = false
    /**
     * When this is false, the crop screen uses cropRatio, or 1:1 if no ratio was passed.
     */
    var cropFollowPicture = false
    var cropRatio: IntArray? = null

    /**
     * Variant that builds its own grid and hides the commit buttons and bottom bar. In
     * multi-select mode it finishes as soon as an item is picked.
     */
    var fromQrScan = false

    var bottomTipsView: TextView? = null

    var bottomBarTips: String? = null

    /**
     * Fewest images that enable the commit buttons when no video is selected. The arguments
     * default it to 1.
     */
    @JvmField var minImageCount = 0

    /**
     * When set, ImageRejectChecker is added to the filter chain.
     */
    var noGifMode = false
    /**
     * Shows the original-image toggle; isOriginChecked reads false while this is off.
     */
    var originChooseEnable: Boolean = false
    var originDefaultChoose: Boolean = false
    /**
     * Set only for mode 4 with NetworkDefaults.enabled. Its presence replaces the plain
     * idle-scroll paging listener.
     */
    var scrollHelper: SpeedScrollListener? = null

    /**
     * Click listener of [imageGridView].
     */
    var itemClickListener: DebouncedItemClickListener = object: DebouncedItemClickListener() {
        override fun onItemClick(parent: AbsListView, view: View?, position: Int, id: Long) {
            // Grid positions include the header cells, so the header count is subtracted to get a
            // mediaInfoList index. Tapping a header gives a negative index, which onItemPicked
            // ignores.
            onItemPicked(position - gridAdapter.headerCount())

        }

        override fun onItemDoubleClick(parent: AbsListView, view: View?, position: Int, id: Long) {
            // Passes the raw grid position, because onPreviewItem subtracts the header count
            // itself.
            onPreviewItem(position)
        }
    }
    /**
     * False until the first LoadMediaTask finishes. While it is false, a load also matches the
     * caller's preselected attachments.
     */
    var bucketLoaded: Boolean = false
    var useTabStyle: Boolean = false
    /**
     * Set once the user taps the origin toggle, and returned as is_original_image_clicked.
     */
    var originalClicked: Boolean = false
    /**
     * Items per page, taken from the dependency service. It stays 0 when the service is absent,
     * and then the whole bucket is checked at once.
     */
    @JvmField var pageSize: Int = 0
    /**
     * Checkers added in onViewCreated and cleared in onDestroy. They decide which items stay in
     * the list and which may be selected.
     */
    var filterChain = CheckerChain()
    /**
     * Number of leading mediaInfoList items already checked and shown. It is reset to 0 for every
     * new bucket.
     */
    @JvmField var loadedCount: Int = 0
    /**
     * True while filterLoadedItems runs or a page load is queued. It blocks further page requests.
     */
    var loadingInProgress: Boolean = false

    val isCommentMode: Boolean
        get() = "comment" == enterType

    open val isOriginChecked: Boolean
        get() {
            // The isInitialized guard allows this to be read before onCreateView has bound
            // originChecker.
            if (originChooseEnable) {
                if (this::originChecker.isInitialized && originChecker.check) {
                    return true
                }
            }
            return false
        }

    val mediaChooserActivity: MediaChooserActivity?
        get() = activity as? MediaChooserActivity

    @Subscriber
    private fun showAuthorTips(event: OptionsHolder) {
        if (isActive && authorTipsStub != null) {
            throw NullPointerException()
        }
    }

    /**
     * Inflates the tab layout when the hosting activity asks for tab style, and binds the views.
     * All three buttons start disabled; refreshSelectionUi enables them once the selection meets
     * the minimum.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var layoutId = R.layout.new_media_chooser_fragment
        val activity = mediaChooserActivity
        if (activity?.useTabStyle == true) {
            layoutId = R.layout.tab_of_local_image_fragment
            useTabStyle = true
        }
        val rootView = inflater.inflate(layoutId, container, false)

        previewButton = rootView.findViewById(R.id.preview_btn)
        actionBar = rootView.findViewById(R.id.title_bar)
        completeButton = actionBar.findViewById(R.id.complete_btn)
        completeNumButton = actionBar.findViewById(R.id.complete_num_btn)
        selectCountView = actionBar.findViewById(R.id.show_select_count)
        albumContainer = rootView.findViewById(R.id.album_container)
        bottomLayout = rootView.findViewById(R.id.bottom_layout)
        albumNoneView = rootView.findViewById(R.id.album_none)
        topDivider = rootView.findViewById(R.id.top_layout_divider)
        bottomDivider = rootView.findViewById(R.id.bottom_layout_divider)
        authorTipsStub = rootView.findViewById(R.id.author_tips_stub)
        bottomTipsView = rootView.findViewById(R.id.bottom_bar_tips)
        originChecker = rootView.findViewById(R.id.origin_checker)
        originLabel = rootView.findViewById(R.id.tv_origin)
        originSizeView = rootView.findViewById(R.id.tv_origin_size)
        originWrapper = rootView.findViewById(R.id.origin_wrapper_ll)
        // The field holds the inner media_chooser_root view, while the inflated layout itself is
        // what gets returned.
        this.rootView = rootView.findViewById(R.id.media_chooser_root)
        // Routes the action bar's callbacks, such as dismiss, to this fragment.
        actionBar.listener = this
        previewButton.isEnabled = false
        previewButton.isPressed = false
        completeButton.isEnabled = false
        completeButton.isPressed = false
        completeNumButton.isEnabled = false
        completeNumButton.isPressed = false
        return rootView
    }

    override fun onDestroy() {
        // Clears the shared ImageListDelegate image list and the filter checkers so they don't
        // outlive this screen.
        super.onDestroy()
        BusProvider.unregister(this)
        val imageListDelegate = ImageListDelegate.getInstance()
        imageListDelegate.images.clear()
        filterChain.checkers.clear()
    }

    override fun onResume() {
        // Runs before super with skipAnimation true, so the tab-style commit button in the
        // activity is not refreshed here.
        refreshSelectionUi(true)
        super.onResume()
    }

    /**
     * Reads the arguments, builds the grid, filter chain, headers and album panel, then asks for
     * storage permission. The media and bucket loads start only once permission is granted.
     * Without arguments the activity is finished and nothing else is set up, so views such as
     * imageGridView stay unset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BusProvider.register(this)

        val argus = arguments
        var init = true
        if (argus == null) {
            init = false
        } else {
            noGifMode = argus.getBoolean("key_no_gif_mode", false)

            // Try to get the max image count.
            val maxImageCount = argus.getInt("max_image_count", 9)
            eventName = argus.getString("event_name")
            enterType = argus.getString("enter_type")
            fromQrScan = argus.getBoolean("from_qr_scan", false)
            if (fromQrScan) {
                completeButton.visibility = View.INVISIBLE
                completeNumButton.visibility = View.INVISIBLE
            }
            // The activity's extJson takes priority. Otherwise gd_ext_json is parsed, and a
            // missing or malformed value leaves an empty object, so later code can dereference
            // extJson.
            if (activity is ExtJsonProvider) {
                extJson = (activity as ExtJsonProvider).extJson
            } else {
                try {
                    extJson = JSONObject(argus.getString("gd_ext_json", ""))
                } catch (ignore: Exception) {
                }

            }
            if (extJson == null) {
                extJson = JSONObject()
            }
            gdExtJson = argus.getString("gd_ext_json")

            chooserConfig = argus.getParcelable("media_chooser_config") ?:
                ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                    .setMaxImageSelectCount(maxImageCount)
                    .build()

            resolveMaxSelectCount(chooserConfig)

            showEastIcon = argus.getBoolean("show_east_ic")
            ownerKey = argus.getString("owner_key")
            originChooseEnable = argus.getBoolean("origin_choose_enable")
            originDefaultChoose = argus.getBoolean("origin_default_choose")
            bottomBarTips = argus.getString("bottom_bar_tips")
            // A missing min_image_count means 1, so at least one image or any video is needed to
            // commit.
            minImageCount = argus.getInt("min_image_count", 1)
            veImageEditable = argus.getBoolean("ve_image_editable", false)
            val selectedAttachmentListTmp = argus.getSerializable("extra_media_selected_attachment_list")
            if (selectedAttachmentListTmp is MediaAttachmentList) {
                selectedAttachmentList = selectedAttachmentListTmp
            }
            commitDirect = argus.getInt("commit_btn_action", 0) == 1
            cropFollowPicture = argus.getBoolean("crop_follow_picture_size")
            cropRatio = argus.getIntArray("key_crop_ratio")
            val depend = ServiceManager.getService(IMediaChooserDepend::class.java)
            if (depend != null) {
                // pageSize is set only when the dependency service exists; otherwise paging stays
                // off.
                pageSize = depend.imagePickerPageSize
            }
        }

        if (!init) {
            finishActivity()
            return
        }

        // In QR-scan mode the grid is created here, with four columns and 2 dp spacing. It is
        // placed below the top divider, given the layout's grid id, and inserted at child index 3
        // of the root.
        imageGridView = if (fromQrScan) {
            GridView(context!!)
        } else {
            view.findViewById<View>(R.id.image_gridview) as GridView
        }
        if (fromQrScan) {
            imageGridView.id = R.id.image_gridview
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            lp.addRule(RelativeLayout.BELOW, R.id.top_layout_divider)
            imageGridView.layoutParams = lp
            imageGridView.numColumns = 4
            imageGridView.horizontalSpacing = UIUtils.dip2Px(context, 2f).toInt()
            imageGridView.verticalSpacing = UIUtils.dip2Px(context, 2f).toInt()
            if (view is ViewGroup) {
                view.addView(imageGridView, 3)
            }
        }
        mediaInfoManager = MediaInfoManager.getInstance()
        if (fromQrScan) {
            bottomLayout.visibility = View.GONE
        }
        // Mode 2 is the video-only picker: it logs an enter event and hides the preview button.
        if (chooserConfig.mediaChooserMode == 2) {
            MobClickCombiner.onEvent(activity, eventName, "enter", 0L, 0L, extJson)
            UIUtils.setViewVisibility(previewButton, View.GONE)
        }
        if (chooserConfig.mediaChooserMode == 1) {
            MobClickCombiner.onEvent(activity, eventName, "local_album", 0L, 0L, extJson)
        }

        // 初始化 filter 链
        filterChain.addChecker(FileExistChecker())
        // The chain is built in this order: file existence, video duration (mode 2 only),
        // validity, GIF rejection (noGifMode only), then image size.
        if (chooserConfig.mediaChooserMode == 2) {
            filterChain.addChecker(VideoDurationChecker())
        }
        filterChain.addChecker(ValidityChecker(activity, chooserConfig))
        if (noGifMode) {
            filterChain.addChecker(ImageRejectChecker())
        }

        filterChain.addChecker(ImageSizeChecker(chooserConfig))
        mediaAdapter = AlbumGridAdapter(view.context, this, chooserConfig, fromQrScan)
        mediaAdapter.statsListener = PresenterCallback(this)
        // In tab style the adapter dims selected images. With commitDirect it hides the
        // checkboxes.
        mediaAdapter.dimSelectedImages = useTabStyle
        if (commitDirect) {
            mediaAdapter.showCheckBox = false
        }
        gridAdapter = HeaderFooterAdapter(mediaAdapter)
        if (chooserConfig.isShowHeader) {
            // Modes 1 and 4 get a take-photo header. Any other mode gets the same layout
            // relabelled as a take-video header with the video icon, and its own click listener.
            if (chooserConfig.mediaChooserMode != 1 && chooserConfig.mediaChooserMode != 4) {
                val headerView = LayoutInflater.from(imageGridView.context).inflate(R.layout.new_item_take_photo, imageGridView, false)
                foregroundView = headerView.findViewById(R.id.forground_view)
                if (useTabStyle) {
                    foregroundView!!.setBackgroundColor(Color.parseColor("#7FFFFFFF"))
                }
                (headerView.findViewById<View>(R.id.camera_img) as ImageView)
                    .setBackgroundDrawable(ContextCompat.getDrawable(context!!, R.drawable.video_icon))
                (headerView.findViewById<View>(R.id.take_photo_tv) as TextView).text = getString(R.string.take_videos)
                headerView.setOnClickListener(ShootVideoClickListener(this))
                if (!gridAdapter.headers.contains(headerView)) {
                    gridAdapter.headers.add(headerView)
                    gridAdapter.notifyDataSetChanged()
                }
            } else {
                val headerView = LayoutInflater.from(imageGridView.context).inflate(R.layout.new_item_take_photo, imageGridView, false)
                foregroundView = headerView.findViewById(R.id.forground_view)
                if (useTabStyle) {
                    foregroundView!!.setBackgroundColor(Color.parseColor("#7FFFFFFF"))
                }
                headerView.setOnClickListener(TakePhotoClickListener(this))
                if (!gridAdapter.headers.contains(headerView)) {
                    gridAdapter.headers.add(headerView)
                    gridAdapter.notifyDataSetChanged()
                }
            }
        }
        imageGridView.adapter = gridAdapter
        imageGridView.onItemClickListener = itemClickListener
        actionBar.setTitle("手机相册")

        //init album list ui
        albumListView = albumContainer.findViewById<View>(android.R.id.list) as ListView
        val layoutParams = albumListView.layoutParams
        if (layoutParams != null) {
            // The album list is sized to 66% of the screen height; for example, 0.66 × 2000 px =
            // 1320 px.
            layoutParams.height = (0.66 * UIUtils.getScreenHeight(activity)).toInt()
            albumListView.layoutParams = layoutParams
        }

        albumAdapter = AlbumListAdapter(requireContext())
        // The adapter receives bucketList itself. LoadBucketsTask refills that list and hands it
        // over again.
        albumAdapter.setItems(bucketList)
        albumContainer.setOnClickListener(BottomPanelClickListener(this))
        albumListView.onItemClickListener = AlbumItemClickListener(this)
        albumListView.adapter = albumAdapter
        albumListView.divider = null
        if (showEastIcon) {
            // The compact bar hides its title and cancel icon, shrinks the album button text and
            // drops the bar to 43 dp.
            actionBar.titleText.visibility = View.GONE
            actionBar.cancelImage!!.visibility = View.GONE
            actionBar.albumButton.setTextSize(UIUtils.dip2Px(actionBar.albumButton.context, 14f).toInt(), true)
            val rlParams = actionBar.layoutParams as RelativeLayout.LayoutParams
            rlParams.height = UIUtils.dip2Px(actionBar.context, 43f).toInt()
            actionBar.layoutParams = rlParams
        }
        previewButton.setOnClickListener(PreviewClickListener(this))
        completeButton.setOnClickListener(ConfirmClickListener(this))
        completeNumButton.setOnClickListener(DismissClickListener(this))
        // Sets the initial button state. The buttons stay disabled unless the shared store already
        // holds enough items.
        refreshSelectionUi(false)
        val permissions =
            arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Both requested permissions are marked required.
        val required = BooleanArray(2)
        Arrays.fill(required, true)
        PermissionsManager.getInstance()
            .requestPermissionsIfNecessaryForResult(activity, permissions, object : PermissionsResultAction() {
                override fun onGranted() {
                    val tempMode: Int
                    // Maps the config mode to the id that LoadMediaTask reads: mode 4 loads all
                    // media (4096), mode 2 all videos (4097), and mode 1 or any other mode all
                    // images (4098).
                    if (chooserConfig.mediaChooserMode == 4) {
                        tempMode = 4096
                        if (showEastIcon) {
                            actionBar.setIcTitle(getString(R.string.album_bucket_title_media))
                        }
                    } else if (chooserConfig.mediaChooserMode == 1) {
                        tempMode = 4098
                        if (showEastIcon) {
                            actionBar.setIcTitle(getString(R.string.album_bucket_title_image))
                        }
                    } else if (chooserConfig.mediaChooserMode == 2) {
                        tempMode = 4097
                        if (showEastIcon) {
                            actionBar.setIcTitle(getString(R.string.album_bucket_title_video))
                        }
                    } else {
                        tempMode = 4098
                    }
                    // Posted, so the loads start once the fragment is active: their tasks load
                    // nothing for an inactive fragment, and onResume comes after this.
                    imageGridView.post {
                        changeMediaMode(tempMode)
                        loadAlbumList(this@MediaChooserFragment)
                    }
                }

                override fun onDenied(permission: String) {

                }
            }, required, "media_chooser")
        if (showEastIcon) {
            // With showEastIcon, the fragment's own commit button and count view are hidden. The
            // fields are then pointed at the activity's views, so later refreshSelectionUi calls
            // update the activity's views.
            if (completeButton != null) {
                completeButton.visibility = View.GONE
                selectCountView.visibility = View.GONE
            }
            val activity = mediaChooserActivity
            if (activity != null) {
                completeButton = activity.mCompleteBtn
                selectCountView =  activity.mSelectCountTv
            }
        }
        if (!TextUtils.isEmpty(bottomBarTips)) {
            // Shows the caller's bottom tip only when one was passed.
            bottomTipsView!!.text = bottomBarTips
        }
        if (originChooseEnable) {
            UIUtils.setViewVisibility(originWrapper, View.VISIBLE)
            UIUtils.setViewVisibility(originChecker, View.VISIBLE)
            UIUtils.setViewVisibility(originLabel, View.VISIBLE)
            UIUtils.setViewVisibility(originSizeView, View.VISIBLE)
            // The toggle starts in the caller's default state and uses the picker theme color.
            originChecker.check = originDefaultChoose
            originChecker.themeColor = MediaChooser.themeColor
            originWrapper.setOnClickListener((object : DebouncingOnClickListener() {
                // The logged status is the new state ("1" when turning the toggle on). The new
                // state is posted on the bus before the checker flips, and updateOriginSize then
                // shows or clears the size total.
                override fun doClick(v: View) {
                    val currentChecked = originChecker.check
                    val bundle = Bundle()
                    bundle.putString("status", if (currentChecked) "0" else "1")
                    bundle.putString("entrance", extJson!!.optString("entrance"))
                    bundle.putString("multi_publisher_type", ownerKey)
                    AppLogNewUtils.onEventV3Bundle("original_image_click", bundle)
                    originalClicked = true
                    BusProvider.post(FlagOptions(!currentChecked))
                    originChecker.check = !currentChecked
                    updateOriginSize()
                }
            }))
        } else {
            UIUtils.setViewVisibility(originWrapper, View.GONE)
            UIUtils.setViewVisibility(originChecker, View.GONE)
            UIUtils.setViewVisibility(originLabel, View.GONE)
            UIUtils.setViewVisibility(originSizeView, View.GONE)
        }

        // A themeColor of 0 or less keeps the layout's own text colors.
        if (MediaChooser.themeColor > 0) {
            completeButton.setTextColor(resources.getColor(MediaChooser.themeColor))
            completeNumButton.setTextColor(resources.getColor(MediaChooser.themeColor))
        }
        val brand: String =  Build.BRAND ?: ""
        // For the three listed device brands, the commit texts are forced to the normal typeface.
        if ((brand.equals("Honor", true) || brand.equals("huawei", true) || brand.equals("samsung", true))) {
            if (completeButton != null) {
                completeButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            if (completeNumButton != null) {
                completeNumButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
        val activity = activity
        // The loading dialog and the speed listener are built only while the activity is alive.
        // SpeedScrollListener is used for mode 4 when NetworkDefaults.enabled is on; otherwise the
        // plain listener below requests the next page whenever scrolling stops.
        if (activity != null && !activity.isFinishing) {
            loadingHelper = LoadingDialog(requireActivity(), null)
            if (imageGridView != null && chooserConfig.mediaChooserMode == 4 && NetworkDefaults.enabled) {
                scrollHelper = SpeedScrollListener(activity, imageGridView, SpeedListenerImpl(this))
            }
        }
        if (scrollHelper == null) {
            imageGridView.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        loadNextPageIfNeeded(this@MediaChooserFragment)
                    }
                }

                override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
            })
        }
    }

    /**
     * Picks the limit for the mode: mode 1 uses the image limit, mode 2 the video limit, and mode
     * 4 or any other mode the media limit. The result is returned and the config itself is left
     * unchanged.
     */
    fun resolveMaxSelectCount(config: ImageChooserConfig): Int {
        val mode = config.mediaChooserMode
        var maxCount = config.maxMediaSelectCount
        if (mode == 4) {
            maxCount = config.maxMediaSelectCount
        } else if (mode == 1) {
            maxCount = config.maxImageSelectCount
        } else if (mode == 2) {
            maxCount = config.maxVideoSelectCount
        }
        return maxCount
    }

    /**
     * Starts a media load for a mode id. For 4097 (all videos) the grid gets 3 dp spacing, and the
     * bottom bar is hidden with its bottom margin set to 0. The id is stored in currentMode, which
     * LoadMediaTask.onPostExecute reads to decide whether an empty result disables the action bar.
     */
    fun changeMediaMode(mode: Int) {
        if (mode == 4097) {
            if (this::imageGridView.isInitialized) {
                imageGridView.horizontalSpacing = UIUtils.dip2Px(activity, 3f).toInt()
                imageGridView.verticalSpacing = UIUtils.dip2Px(activity, 3f).toInt()
                UIUtils.setViewVisibility(bottomLayout, View.GONE)
                UIUtils.setViewVisibility(bottomDivider, View.GONE)
                val lp = imageGridView.layoutParams
                if (lp is RelativeLayout.LayoutParams) {
                    lp.bottomMargin = 0
                    imageGridView.layoutParams = lp
                }
            }
        }
        currentMode = mode
        AsyncTaskExecutor.executeOnNormalExecutor(LoadMediaTask(this), mode)
    }

    /**
     * Toggles the album panel. It shows the panel when albumContainer is gone and otherwise hides
     * it with animation. It returns early before onCreateView has bound the container.
     */
    open fun showAlbumList() {
        if (!this::albumContainer.isInitialized) {
            return
        }
        if (albumContainer.visibility == View.GONE) {
            MobClickCombiner.onEvent(getActivity(), eventName, "album_list", 0L, 0L, extJson)
            albumListView.visibility = View.VISIBLE
            albumContainer.visibility = View.VISIBLE
            albumAdapter.selectedIndex = currentAlbumIndex
            albumAdapter.notifyDataSetChanged()
            actionBar.updateDropIcon(false, showEastIcon)
            if (useTabStyle) {
                val activity = mediaChooserActivity
                if (activity != null) {
                    activity.changeRecentlyTabButtonStatus(true)
                    activity.mTopDivider.visibility = View.INVISIBLE
                }
            }
            if (chooserConfig.mediaChooserMode == 2) {
                MobClickCombiner.onEvent(
                    getActivity(),
                    eventName,
                    "video_local_album",
                    0L,
                    0L,
                    extJson
                )
            }
            val showAnimation = AnimationUtils.loadAnimation(activity, R.anim.mediachooser_album_show)
            // The show animation uses a cubic Bézier curve on API levels above LOLLIPOP and a
            // decelerate curve below.
            showAnimation.interpolator = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) PathInterpolator(
                0.14f, 1f, 0.34f, 1f
            ) else DecelerateInterpolator()
            albumListView.startAnimation(showAnimation)
            animateAlbumBackground(true)
            // While the panel is open, the grid and preview button are hidden from accessibility
            // so screen readers stay on the album list. hideAlbumList restores them.
            AccessibilityUtils.disableAccessibilityRecursive(imageGridView)
            AccessibilityUtils.disableAccessibilityRecursive(previewButton)
        } else {
            hideAlbumList(true)
        }
    }

    /**
     * Closing without a bucket change logs an "unchanged" event, and the flag is then reset for
     * the next opening. Only the animated path sets albumContainer to GONE, and it does so when
     * the hide animation ends.
     */
    fun hideAlbumList(animated: Boolean) {
        albumListView.visibility = View.GONE
        actionBar.updateDropIcon(true, showEastIcon)
        if (useTabStyle) {
            val activity = mediaChooserActivity
            if (activity != null) {
                activity.changeRecentlyTabButtonStatus(false)
                activity.mTopDivider.visibility = View.VISIBLE
            }
        }
        if (!albumListChanged) {
            val event = if (chooserConfig.mediaChooserMode == 2) "video_album_unchanged" else "album_list_unchanged"
            MobClickCombiner.onEvent(getActivity(), eventName, event, 0L, 0L, extJson)
        }
        albumListChanged = false
        if (animated) {
            val increase = AnimationUtils.loadAnimation(activity, R.anim.mediachooser_album_hide)
            increase.interpolator = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) PathInterpolator(
                0.26f, 0f, 0.6f, 0.2f
            ) else DecelerateInterpolator()
            increase.setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    albumContainer.visibility = View.GONE
                }
            })
            albumListView.startAnimation(increase)
            animateAlbumBackground(false)
        }

        AccessibilityUtils.restoreAccessibilityRecursive(imageGridView)
        AccessibilityUtils.restoreAccessibilityRecursive(previewButton)
    }

    open fun animateAlbumBackground(entry: Boolean) {
        // Fades the panel's black backdrop over 300 ms between alpha 0 and 0.4 × 255 = 102.
        // Opening runs 0 → 102; closing uses 1 − value, so it runs 102 → 0. At the midpoint either
        // direction gives 51.
        val animatedValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        animatedValueAnimator.addUpdateListener { animation1 ->
            // alpha: 0.4
            val alpha =
                ((if (entry) animation1.animatedValue as Float else 1 - (animation1.animatedValue as Float)) * 255 * 0.4f).toInt()
            albumContainer.setBackgroundColor(Color.argb(alpha, 0, 0, 0))
        }
        animatedValueAnimator.duration = 300
        animatedValueAnimator.start()
    }

    override fun dismiss() {
        // Closing through the action bar returns the current selection through finishWithResult().
        finishWithResult()
    }

    /**
     * Recomputes the count label, the origin size and the enabled state of the commit and preview
     * buttons from the shared store. The tab-style commit button in the activity is refreshed only
     * when skipAnimation is false.
     */
    open fun refreshSelectionUi(skipAnimation: Boolean) {
        if (mediaInfoManager == null) return
        val selectedCount = mediaInfoManager!!.selectedMediaAttachmentList.size()
        if (useTabStyle && !skipAnimation) {
            val activity = mediaChooserActivity
            activity?.refreshCommitButton(selectedCount)
        }
        if (selectedCount > 0) {
            // With a selection, the count is shown in parentheses and the complete button's right
            // padding drops to 0. With none, the label is cleared and 8 dp of padding comes back.
            completeNumButton.text = "（$selectedCount）"
            completeButton.setPadding(
                completeButton.paddingLeft,
                completeButton.paddingTop,
                0,
                completeButton.paddingBottom
            )
        } else {
            completeNumButton.text = ""
            completeButton.setPadding(
                completeButton.paddingLeft,
                completeButton.paddingTop,
                UIUtils.dip2Px(context, 8f).toInt(),
                completeButton.paddingBottom
            )
        }
        updateOriginSize()
        val selectedImageCount =
            mediaInfoManager!!.selectedMediaAttachmentList.imageAttachmentList.size()
        val selectedVideoCount =
            mediaInfoManager!!.selectedMediaAttachmentList.videoAttachmentList.size()
        previewButton.isPressed = false
        previewButton.isPressed = false

        // The buttons are enabled when at least minImageCount images or any video is selected.
        // With minImageCount 2, one image alone keeps them off, while one video turns them on.
        if (selectedImageCount < minImageCount && selectedVideoCount <= 0) {
            try {
                // A failed color lookup is swallowed and the previous color stays. This happens,
                // for example, when themeColor is not a color resource.
                completeButton.setTextColor(
                    resources.getColor(R.color.ssxinheihui8)
                )
                completeNumButton.setTextColor(resources.getColor(R.color.ssxinheihui8))
            } catch (exception: Exception) {

            }

            previewButton.isEnabled = false
            completeButton.isEnabled = false
            completeNumButton.isEnabled = false
        } else {
            try {
                completeButton.setTextColor(resources.getColor(MediaChooser.themeColor))
                completeNumButton.setTextColor(resources.getColor(MediaChooser.themeColor))
            } catch (exception: Exception) {

            }
            previewButton.isEnabled = true
            completeButton.isEnabled = true
            completeNumButton.isEnabled = true
        }
    }

    open fun setTakePhotoVisible(visible: Boolean) {
        // Shows or hides the overlay inside the camera header; it does nothing while no header was
        // built.
        UIUtils.setViewVisibility(foregroundView, if (visible) View.VISIBLE else View.GONE)
    }

    fun putCommonExtras(intent: Intent?) {
        // Copies enter_type (when not empty) and refer (when positive) from extJson to the result
        // intent. It does nothing if either extJson or the intent is missing.
        if (extJson == null || intent == null) {
            return
        }
        val entryType = extJson!!.optString("enter_type")
        if (!TextUtils.isEmpty(entryType)) {
            intent.putExtra("enter_type", entryType)
        }
        val refer = extJson!!.optInt("refer")
        if (refer > 0) {
            intent.putExtra("refer", refer)
        }
    }

    override fun getMaxCount(): Int {
        // Reports the number of selected attachments, or 0 while the store is not set.
        return mediaInfoManager?.selectedMediaAttachmentList?.size() ?: 0
    }

    override fun getSelection(): Selection {
        return Selection.LOCAL_IMAGE
    }

    override fun isSingleChoice(): Boolean {
        // Reads origin_choose_enable from the arguments again, stores it in the field and returns
        // it.
        originChooseEnable = arguments!!.getBoolean("origin_choose_enable")
        return originChooseEnable
    }

    override fun setEditable(visible: Boolean) {
        // Ignores its argument and taps the origin toggle, so the toggle's logging, bus post and
        // size update all run.
        if (this::originWrapper.isInitialized) {
            originWrapper.performClick()
        }
    }

    override fun isEmpty(): Boolean {
        return true
    }

    fun updateOriginSize() {
        // Sums the sizes of the selected images; videos are not counted. An image with a size of 0
        // or less falls back to the size of its file on disk. The total is shown in the fragment
        // and, in tab style, in the activity's originImageSize view. With the toggle off, the text
        // is cleared.
        if (originChecker.check) {
            var allSizeLong = 0L
            for (mediaAttachment in mediaInfoManager!!.selectedMediaAttachmentList.mediaAttachments) {
                if (mediaAttachment is ImageAttachment) {
                    var size = mediaAttachment.size
                    if (size <= 0) {
                        val path = mediaAttachment.getAttachmentPath(context)
                        if (!TextUtils.isEmpty(path)) {
                            size = FileUtils.getFileSize(path)
                        }
                    }
                    allSizeLong += size
                }
            }
            originSizeView.text = DeepLinkUtils.formatFileSize(allSizeLong)
            if (useTabStyle) {
                val activity = activity
                if (activity is MediaChooserActivity) {
                    activity.originImageSize?.text = DeepLinkUtils.formatFileSize(allSizeLong)
                }
            }
        } else {
            originSizeView.text = ""
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles results by request code: 1 is the camera photo, 4 the recorded video, 2 the
        // image preview (OK or cancelled), 3 the video preview and 5 the crop screen. Any other
        // combination only reaches super.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 拍照回来后，解析得到的路径，这时才真正的将媒体信息（MediaInfo）加入媒体信息的集合（List）
            MobClickCombiner.onEvent(getActivity(), eventName, "confirm_shoot", 0L, 0L, extJson)
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                val uri = photoUri
                if (uri != null) {
                    try {
                        // Registers the new photo with the media scanner. A failure is logged and
                        // the photo is still added below.
                        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        mediaScanIntent.data = uri
                        activity.sendBroadcast(mediaScanIntent)
                    } catch (e: Exception) {
                        Logger.e("MediaChooserFragment", e.toString())
                    }

                    try {
                        val imageInfo = AlbumHelper.ImageInfo()
                        val path = uri.path
                        imageInfo.setImagePath(path)
                        // The new photo goes to the top of the list. Growing the loaded window by
                        // one keeps the item pushed past the old end still shown.
                        mediaInfoList.add(0, imageInfo)
                        filterLoadedItems(loadedCount + 1)
                        gridAdapter.notifyDataSetChanged()
                        // The path list is the current selection followed by the new photo.
                        // Syncing with it keeps earlier picks and adds the photo, and with two or
                        // more paths the selection order follows this list.
                        val imagePathList = ArrayList<String?>()
                        val intent = Intent()
                        intent.putStringArrayListExtra("extra_images", imagePathList)
                        val selected = mediaInfoManager!!.selectedMediaAttachmentList.mediaAttachments
                        for (index in selected.indices) {
                            imagePathList.add(selected[index].getAttachmentPath(context))
                        }
                        imagePathList.add(path)
                        syncSelectionWithList(intent.getStringArrayListExtra("extra_images"))
                        // The confirmation runs only after runAfterMediaPrepared has filled in the
                        // copy paths.
                        runAfterMediaPrepared(ConfirmSelectionAction(this, imageInfo, intent))
                    } catch (e: Exception) {
                        Logger.e("MediaChooserFragment", e.toString())
                    }
                }
            }

        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            val uri = videoUri
            try {
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                mediaScanIntent.data = uri
                activity!!.sendBroadcast(mediaScanIntent)
                val projection = arrayOf(MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.VideoColumns.SIZE)
                // Looks up the recorded video's row by its content URI to read its id, file path
                // and size.
                val cursor: Cursor = activity!!.managedQuery(uri, projection, null, null, null)
                val columnIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)
                cursor.moveToFirst()
                val path = cursor.getString(columnIndex)
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID))
                val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE))
                var info: AlbumHelper.VideoInfo? = null
                // An empty path skips adding the item to the grid, but the selection is still
                // synced and confirmed below.
                if (!StringUtils.isEmpty(path)) {
                    info = AlbumHelper.VideoInfo()
                    info.setId(id)
                    info.setVideoPath(path)
                    info.setDateTaken(System.currentTimeMillis())
                    info.size = size
                    mediaInfoList.add(0, info)
                    filterLoadedItems(loadedCount + 1)
                    gridAdapter.notifyDataSetChanged()
                }
                val imagePathList = ArrayList<String?>()
                val intent = Intent()
                intent.putStringArrayListExtra("extra_images", imagePathList)
                val selected = mediaInfoManager!!.selectedMediaAttachmentList.mediaAttachments
                for (index in selected.indices) {
                    imagePathList.add(selected[index].getAttachmentPath(context))
                }
                imagePathList.add(path)
                syncSelectionWithList(intent.getStringArrayListExtra("extra_images"))
                runAfterMediaPrepared(ImageSelectionConfirm(this, info, intent))
            } catch (e: Exception) {
                // Any failure in the query, sync or confirmation is printed and the result is
                // dropped.
                e.printStackTrace()
            }

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Edited copies come back in a map. Their infos are appended to mediaInfoList so that
            // the returned paths can match them during the sync.
            val editedImageInfoMap =
                data!!.getSerializableExtra("extra_edited_images_image_info")
            if (editedImageInfoMap is HashMap<*, *>) {
                for (info in editedImageInfoMap.values) {
                    if (info is AlbumHelper.ImageInfo) {
                        mediaInfoList.add(info)
                    }
                }
            }
            syncSelectionWithList(data.getStringArrayListExtra("extra_images"))
            // In comment mode the paths are posted on the bus and the screen closes. Otherwise the
            // paths and the attachment list are written into the returned intent, which becomes
            // the activity result.
            runAfterMediaPrepared(object : ActionCallback {
                override fun onReady() {
                    if (isCommentMode) {
                        logDone()
                        BusProvider.post(ListOptions(getImagePaths(true)))
                        finishActivity()
                    } else {
                        data.putStringArrayListExtra(
                            "extra_images",
                            getImagePaths(true)
                        )
                        data.putExtra(
                            "media_attachment_list",
                            mediaInfoManager!!.selectedMediaAttachmentList
                        )
                        putCommonExtras(data)
                        finishWithResult(Activity.RESULT_OK, data)
                        finishActivity()
                    }
                }
            })
        } else if (requestCode == 2
            && resultCode == Activity.RESULT_CANCELED && data != null
        ) {
            // After a cancelled preview, each edited image replaces the entry it was made from,
            // found through fromImage. The source is deselected, removed from the store and from
            // the adapter's selected paths, then overwritten in place.
            val editedImageInfoMap =
                data.getSerializableExtra("extra_edited_images_image_info")
            if (editedImageInfoMap is HashMap<*, *>) {
                for (info in editedImageInfoMap.values) {
                    if (info is AlbumHelper.ImageInfo) {
                        val editInfo = info
                        val index = indexPathInImageInfoList(editInfo.fromImage, mediaInfoList)
                        if (index in 0..(mediaInfoList.size - 1)) {
                            val mediaInfo = mediaInfoList[index]
                            mediaInfo.setSelect(false)
                            mediaInfoManager!!.removeAttachment(mediaInfo.getShowImagePath())
                            val adapter = mediaAdapter
                            val showImagePath = mediaInfo.getShowImagePath()
                            if (!TextUtils.isEmpty(showImagePath)) {
                                val pathIndex = adapter.selectedPaths.indexOf(showImagePath)
                                if (pathIndex >= 0 && pathIndex < adapter.selectedPaths.size) {
                                    adapter.selectedPaths.remove(showImagePath)
                                }
                            }
                            mediaInfoList[index] = editInfo
                        }
                    }
                }
                // Because stopAt equals loadedCount, no item is checked. The call only republishes
                // the loaded prefix so that the replaced entries show.
                filterLoadedItems(loadedCount)
            }
            val imagePath = data.getStringArrayListExtra("extra_images")
            if (imagePath != null) {
                // Applies the selection the preview screen ended with. Without a path list, the
                // current selection is left as it is.
                syncSelectionWithList(imagePath)
                mediaAdapter.notifyDataSetChanged()
            }
            refreshSelectionUi(false)
        } else if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled camera shot is only logged.
            MobClickCombiner.onEvent(getActivity(), eventName, "cancel_shoot", 0L, 0L, extJson)
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // The video preview returns its selection, which is applied before the picker returns.
            val pathList = data!!.getStringArrayListExtra("extra_images")
            if (pathList != null) {
                syncSelectionWithList(pathList)
            }
            finishWithResult()
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // The crop screen returns a uri string. It becomes a new image attachment and the
            // picker returns at once.
            val uri = data!!.getStringExtra("uri")
            val attachment = ImageAttachment()
            attachment.setOriginImageUri(uri)
            mediaInfoManager!!.addImageAttachment(attachment)
            finishWithResult()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 同步选择区域图片
     */
    fun syncSelectionWithList(imagePathList: List<String>?) {
        for (info in mediaInfoList) {
            val path = info.getShowImagePath()
            val isSelected = if (MediaCopyHelper.shouldUseCopy()) {
                if (imagePathList != null) {
                    val showImagePath = info.getShowImagePath()
                    val filePath = if (showImagePath != null && !showImagePath.startsWith("file://")) {
                        StringLogUtils.concatStrings("file://", showImagePath)
                    } else {
                        ""
                    }
                    val uriString = info.getUri().toString()
                    imagePathList.contains(showImagePath) || imagePathList.contains(uriString) || imagePathList.contains(
                        filePath
                    )
                } else {
                    false
                }
            } else {
                imagePathList!!.contains(path)
            }
            // With fewer than two paths, a matching item that is not yet selected is selected
            // here. With two or more, this pass only deselects: it clears items missing from the
            // list and also matching items that were selected, so the second pass can add them
            // again.
            if (isSelected && !info.isSelect) {
                if (imagePathList!!.size < 2) {
                    info.isSelect = true
                    mediaAdapter.updateSelectedPath(true, info.getShowImagePath())
                    if (info is AlbumHelper.ImageInfo) {
                        mediaInfoManager!!.addImageAttachment(info)
                    } else if (info is AlbumHelper.VideoInfo) {
                        mediaInfoManager!!.addVideoAttachment(VideoAttachment.createVideoAttachment(info))
                    }
                }
            } else if (!isSelected && info.isSelect || imagePathList!!.size > 1 && isSelected && info.isSelect) {
                mediaAdapter.updateSelectedPath(false, info.getShowImagePath())
                info.isSelect = false
                mediaInfoManager!!.removeAttachment(path)
            }
        }
        // Second pass for two or more paths. It walks the list in order and selects the first
        // unselected item each path matches, so attachments are added in list order. For example,
        // with list [b, a] and only a selected, pass one clears a and pass two adds b, then a.
        if (imagePathList != null && imagePathList.size > 1) {
            for (pathInList in imagePathList) {
                for (info in mediaInfoList) {
                    val mediaPack = if (MediaCopyHelper.shouldUseCopy()) isPathFromMediaInfo(
                        pathInList,
                        info
                    ) else pathInList == info.getShowImagePath()
                    if (mediaPack && !info.isSelect) {
                        info.isSelect = true
                        mediaAdapter.updateSelectedPath(true, info.getShowImagePath())
                        if (info is AlbumHelper.ImageInfo) {
                            mediaInfoManager!!.addImageAttachment(info)
                        } else if (info is AlbumHelper.VideoInfo) {
                            mediaInfoManager!!.addVideoAttachment(VideoAttachment.createVideoAttachment(info))
                        }
                        break
                    }
                }
            }
        }
    }

    open fun logDone() {
        // Logged only when the picker was entered from a comment.
        if ("comment" == enterType) {
            val bundle = Bundle()
            bundle.putString("enter_type", enterType)
            AppLogNewUtils.onEventV3Bundle("image_choose_page_done", bundle)
        }
    }

    open fun logShoot() {
        // Same rule as logDone: the shoot event is logged only in comment mode.
        if ("comment" == enterType) {
            val bundle = Bundle()
            bundle.putString("enter_type", enterType)
            AppLogNewUtils.onEventV3Bundle("image_choose_page_shoot", bundle)
        }
    }

    /**
     * Returns the current selection to the caller once the media are ready.
     */
    open fun finishWithResult() {
        val labels = ArrayList<String>()
        labels.add("图片")
        labels.add("图片选择页")
        labels.add("退出")
        labels.add("完成")
        // Everything below runs after the copy paths are filled in. Comment mode posts the paths
        // on the bus instead of setting a result. An empty selection returns RESULT_CANCELED, and
        // in every branch the activity is then finished.
        runAfterMediaPrepared(object : ActionCallback {
            override fun onReady() {
                if (isCommentMode) {
                    logDone()
                    BusProvider.post(ListOptions(getImagePaths(true)))
                    finishActivity()
                    return
                }
                val activity = mediaChooserActivity
                val manager = mediaInfoManager
                if (manager != null && manager.selectedMediaAttachmentList.size() > 0) {
                    MobClickCombiner.onEvent(getActivity(), eventName, "finish", 0L, 0L, extJson)
                    // Each attachment's extra JSON gains from_page = phone while its other keys
                    // are kept. An extra that does not parse is left as it was.
                    for (attachment in mediaInfoManager!!.selectedMediaAttachmentList.mediaAttachments) {
                        if (attachment is AbstractAttachment) {
                            try {
                                val extraJson = if (attachment.extra != null && !attachment.extra.isEmpty()) {
                                    JSONObject(attachment.extra)
                                } else {
                                    JSONObject()
                                }
                                extraJson.put("from_page", "phone")
                                attachment.extra = extraJson.toString()
                            } catch (ignore: JSONException) {
                            }
                        }
                    }
                    val intent = Intent()
                    intent.putStringArrayListExtra("extra_images", getImagePaths(true))
                    intent.putExtra("media_attachment_list", mediaInfoManager!!.selectedMediaAttachmentList)
                    if (activity != null) {
                        // The activity's mTerm is returned with the result when the host is a
                        // MediaChooserActivity.
                        intent.putExtra("term", activity.mTerm)
                    }
                    putCommonExtras(intent)
                    finishWithResult(Activity.RESULT_OK, intent)
                } else {
                    MobClickCombiner.onEvent(getActivity(), eventName, "finish_none", 0L, 0L, extJson)
                    finishWithResult(Activity.RESULT_CANCELED, null)
                }
                finishActivity()
            }
        })
    }

    fun finishWithResult(resultCode: Int, data: Intent?) {
        // Does nothing once the fragment is detached from its activity.
        if (activity == null) {
            return
        }
        // With the origin option checked, each image's extra JSON gets extra_key_choose_origin set
        // to true, keeping its other keys. An extra that fails to parse is left as it was.
        if (isOriginChecked && data != null) {
            val selectedMediaAttachmentList = data.getSerializableExtra("media_attachment_list")
            if (selectedMediaAttachmentList is MediaAttachmentList) {
                val imageAttachments = selectedMediaAttachmentList.imageAttachmentList.imageAttachments
                for (imageAttachment in imageAttachments) {
                    var extraJson: JSONObject? = null
                    if (!TextUtils.isEmpty(imageAttachment.extra)) {
                        try {
                            extraJson = JSONObject(imageAttachment.extra)
                            extraJson.put("extra_key_choose_origin", true)
                        } catch (ignore: JSONException) {
                        }

                    } else {
                        extraJson = JSONObject()
                        try {
                            extraJson.put("extra_key_choose_origin", true)
                        } catch (ignore: JSONException) {
                        }

                    }
                    if (extraJson != null) {
                        imageAttachment.extra = extraJson.toString()
                    }
                }
            }
        }

        // Both extras are added only when data is not null, so a result with no intent carries
        // neither.
        data?.putExtra("is_original_image_clicked", originalClicked)
        data?.putExtra("extra_non_album_attachment_list", nonAlbumAttachmentList)
        // If the launching intent carries a callback_id of 0 or more, the result goes to EventBus
        // under that id instead of setResult. Without the extra, the default of −1 selects
        // setResult.
        val callbackId = if (activity!!.intent != null) activity!!.intent.getLongExtra(
            "callback_id",
            -1L
        ) else -1L
        if (callbackId > -1L) {
            EventBus.dispatch(callbackId, resultCode, data)
        } else {
            activity!!.setResult(resultCode, data)
        }
    }

    open fun runAfterMediaPrepared(action: ActionCallback) {
        // Without copy mode, the action runs at once on the calling thread. In copy mode, the
        // loading dialog shows while each selected attachment with a positive id is pointed at its
        // copy path from MediaCopyCache. Dismissal and the action are then posted to the main
        // looper, so onReady runs on the main thread.
        if (!MediaCopyHelper.shouldUseCopy()) {
            action.onReady()
            return
        }
        loadingHelper.show()
        TTExecutors.c.execute {
            for (attachment in mediaInfoManager!!.selectedMediaAttachmentList.allAttachments) {
                var mimeType: String? = null
                if (attachment is AbstractAttachment) {
                    mimeType = attachment.mimeType
                }
                // Attachments without a positive id keep their paths, and so do those with no
                // cached copy path.
                if (attachment.id > 0) {
                    val path = MediaCopyCache.getCopyPath(
                        attachment.id.toLong(),
                        mimeType,
                        attachment is VideoAttachment
                    )
                    if (!TextUtils.isEmpty(path)) {
                        if (attachment is ImageAttachment) {
                            // originImage and fromImage keep the previous originImageUri before it
                            // is replaced by the copy path, so the original location is still
                            // known.
                            attachment.originImage = attachment.originImageUri
                            attachment.fromImage = attachment.originImageUri
                            attachment.originImageUri = path
                        } else if (attachment is VideoAttachment) {
                            attachment.videoPath = path
                        }
                    }
                }
            }

            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    loadingHelper.dialog?.dismiss()
                    action.onReady()
                }
            })
        }
    }

    /**
     * 根据具体的选择项调整UI
     */
    open fun onMediaInfoSelected(info: AlbumHelper.MediaInfo?, isSelected: Boolean) {
    }

    /**
     * Check mutex count with video number.
     *
     * @return Whether can continue.
     */
    fun checkMutexWithVideo(): Boolean {
        // In mutex mode, an image cannot be picked while any video is selected; a toast explains
        // why.
        val isMutex = chooserConfig.isMutexMode
        val selectedVideoCount =
            mediaInfoManager!!.selectedMediaAttachmentList.videoAttachmentList.size()

        if (isMutex && selectedVideoCount > 0) {
            ToastUtils.show(activity, getString(R.string.album_message_mutex_alert), 0)
            return false
        }
        return true
    }

    /**
     * Check how many images has been selected.
     *
     * @param isSelectVideo --- Check video or not
     * @return Whether can select `isSelectVideo` one more
     */
    fun checkSelectLimit(isSelectVideo: Boolean): Boolean {
        val mode = chooserConfig.mediaChooserMode
        var maxImage = chooserConfig.maxImageSelectCount
        var maxVideo = chooserConfig.maxVideoSelectCount
        val isMix = chooserConfig.isMixCountMode
        val isMutex = chooserConfig.isMutexMode
        var maxMixCount = chooserConfig.maxMixMediaSelectCount

        val curSelectedImageNum =
            mediaInfoManager!!.selectedMediaAttachmentList.imageAttachmentList.size()
        val curSelectedVideoNum =
            mediaInfoManager!!.selectedMediaAttachmentList.videoAttachmentList.size()

        // Single-select caps every limit at 1, so a second item of the same kind is refused.
        if (!chooserConfig.isMultiSelect) {
            maxImage = 1
            maxVideo = 1
            maxMixCount = 1
        }

        // Mutex mode forbids mixing: a video is refused while images are selected, and an image
        // while videos are.
        if (isMutex) {
            if (isSelectVideo) {
                if (curSelectedImageNum > 0) { // 视频互斥检查
                    ToastUtils.show(activity, getString(R.string.album_message_mutex_alert), 0)
                    return false
                }
            } else if (curSelectedVideoNum > 0) { // 照片互斥检查
                ToastUtils.show(activity, getString(R.string.album_message_mutex_alert), 0)
                return false
            }
        }

        // Mix mode limits only mode 4, by the combined count. With maxMixCount 9, six images and
        // three videos refuse a tenth item; other modes pass this check.
        if (isMix) { // 照片/视频混合模式
            if (mode == 4 && curSelectedImageNum + curSelectedVideoNum >= maxMixCount
            ) {
                ToastUtils.show(
                    activity,
                    getString(R.string.album_mix_media_max_message, maxMixCount),
                    0
                )
                return false
            }
        } else { // 非混合模式
            // Without mix mode, each type is limited separately. The check uses ≥ because it runs
            // before the new item is added, so with maxImage 9 the tenth image is refused.
            if (mode == 4 && (!isSelectVideo && curSelectedImageNum >= maxImage
                        || isSelectVideo && curSelectedVideoNum >= maxVideo)
            ) { // 混合模式块，照片/视频超出限制
                if (isSelectVideo) {
                    ToastUtils.show(
                        activity,
                        StringLogUtils.concatStringIntString("最多只能选", maxVideo, "段视频"),
                        0
                    )
                } else {
                    ToastUtils.show(
                        activity,
                        getString(R.string.album_image_max_message, maxImage),
                        0
                    )
                }
                return false
            } else if (mode == 1 && curSelectedImageNum >= maxImage) { // 纯照片模式，照片超出限制
                var message = getString(R.string.album_image_max_message, maxImage)
                // These two owner keys get their own wording for the image-limit toast.
                if ("write_article" == ownerKey || "write_question" == ownerKey) {
                    message = StringLogUtils.concatStringIntString("一次最多选择 ", maxImage, " 张图片")
                }
                ToastUtils.show(activity, message, 0)
                return false
            } else if (mode == 2 && curSelectedVideoNum >= maxVideo
            ) { // 纯视频模式，视频超出限制
                ToastUtils.show(
                    activity,
                    getString(R.string.album_video_max_message, maxVideo),
                    0
                )
                return false
            }
        }

        return true
    }

    /**
     * 预览一个条目
     */
    open fun onPreviewItem(clickPosition: Int) {
        if (mediaInfoList == null || clickPosition >= gridAdapter.count) {
            return
        }
        MobClickCombiner.onEvent(getActivity(), eventName, "preview_photo", 0L, 0L, extJson)
        var pos = clickPosition
        // Header cells are subtracted, and a header position is clamped to 0, so it previews the
        // first item.
        pos -= gridAdapter.headerCount()
        if (pos < 0) {
            pos = 0
        }
        if (pos >= mediaInfoList.size) {
            return
        }
        // With commitDirect, a double tap crops the tapped item instead of previewing it; the crop
        // result returns as request code 5.
        if (commitDirect) {
            var resultIntent: Intent? = null
            val info = mediaInfoList.get(pos)
            val path = info.getShowImagePath()
            val fileUri = Uri.parse("file://$path")
            if (cropFollowPicture) {
                // Crop that follows the picture first reads the image's rotation, and the callback
                // launches the crop.
                getImageRotation(path, CropLaunchCallback(this, info, fileUri))
            } else {
                val cropRatio = cropRatio

                val context = context
                if (context != null) {
                    val cropBundle = Bundle()
                    cropBundle.putIntArray(
                        "CROP_IMAGE_CUSTOM_RATIO",
                        cropRatio ?: intArrayOf(1, 1)
                    )
                    cropBundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", fileUri)
                    cropBundle.putBoolean("DISABLE_SHARED_BITMAP_WAREHOUSE", true)

                    val depend = ServiceManager.getService(IMediaChooserDepend::class.java)
                    if (depend != null) {
                        resultIntent = depend.getStartCropImageActivityIntent(context)
                    }
                    resultIntent?.putExtra("CROP_IMAGE_EXTRA_BUNDLE", cropBundle)
                    startActivityForResult(resultIntent, 5)
                }
            }
        } else {
            val info = mediaInfoList.get(pos)

            // An unselected item that can't be selected is not previewed; canSelect has already
            // shown the reason.
            if (!info.isSelect && !canSelect(info)) {
                return
            }

            var current = pos
            if (info is AlbumHelper.VideoInfo) {
                var canSelectVideo = true
                val isMutex = chooserConfig.isMutexMode
                val curImageNum =
                    mediaInfoManager!!.selectedMediaAttachmentList.imageAttachmentList.size()
                // In mutex mode, a video cannot be previewed while images are selected.
                if (isMutex && curImageNum > 0) {
                    canSelectVideo = false
                    ToastUtils.show(activity, getString(R.string.album_message_mutex_alert), 0)
                }
                if (canSelectVideo) {
                    val videoAttachment = VideoAttachment.createVideoAttachment(info)
                    val selectedAttachmentList = MediaAttachmentList.createFromVideoAttachment(
                        videoAttachment
                    )
                    // Previews only this video, as a one-item attachment list; the result returns
                    // as request code 3.
                    MediaChooserManager.inst()
                        .navigateToVideoPreviewActivity(this, 3, selectedAttachmentList, null)
                }
            } else { // is image Info
                if (!checkMutexWithVideo()) {
                    // check mutex with video false.
                    return
                }

                val useCopy = MediaCopyHelper.shouldUseCopy()
                val imageInfoList = ArrayList<String>()

                if (useCopy) {
                    val mediaInfos = mediaInfoList
                    for (item in mediaInfos) {
                        if (item is AlbumHelper.ImageInfo && (item as AlbumHelper.MediaInfo).isValid) {
                            if (item.id > 0) {
                                imageInfoList.add(
                                    ContentUris.withAppendedId(AlbumHelper.IMAGE_URI, item.id.toLong())
                                        .toString()
                                )
                            } else {
                                imageInfoList.add(
                                    StringLogUtils
                                        .createBuilderWithString("file://")
                                        .append(item.getShowImagePath())
                                        .toString()
                                )
                            }
                        }
                    }
                    // The tapped item is looked up in that list in the same two forms. current is
                    // therefore its index among valid images, not its grid position.
                    if (info.id > 0) {
                        current = imageInfoList.indexOf(info.uri.toString())
                    } else {
                        val path = info.getShowImagePath()
                        if (imageInfoList.contains(path)) {
                            current = imageInfoList.indexOf(path)
                        } else if (!TextUtils.isEmpty(path)) {
                            val matchPath = if (!path.startsWith("file://")) StringLogUtils.concatStrings(
                                "file://",
                                path
                            ) else path
                            current = imageInfoList.indexOf(matchPath)
                        }
                    }
                } else {
                    val mediaInfos = mediaInfoList
                    for (item in mediaInfos) {
                        // Without copy mode, the list holds the plain show paths of valid images,
                        // and current is found the same way.
                        if (!item.isValid || item !is AlbumHelper.ImageInfo) {
                            continue
                        }
                        imageInfoList.add(item.getShowImagePath())
                    }
                    current = imageInfoList.indexOf(info.getShowImagePath())
                }

                var maxImageCount = chooserConfig.maxImageSelectCount
                // In mix mode, the preview enforces the combined limit instead of the image limit.
                if (chooserConfig.isMixCountMode) {
                    maxImageCount = chooserConfig.maxMixMediaSelectCount
                }
                // Videos can be previewed alongside images only in multi-select mode outside
                // comment mode.
                val allowPreviewVideo = chooserConfig.isMultiSelect && !isCommentMode

                // The preview result returns as request code 2. The current selection is passed as
                // URIs in copy mode and as paths otherwise, with videos left out.
                MediaChooserManager.inst().navigateToImagePreviewActivity(
                    imageInfoList,
                    if (useCopy) getImageUris(false) else getImagePaths(false),
                    current,
                    maxImageCount,
                    minImageCount,
                    this, 2, eventName, 0,
                    allowPreviewVideo, buildReportJson("pic_select"), ownerKey, veImageEditable, buildOptionsBundle()
                )
            }
        }
    }

    /**
     * 点击选择
     */
    override fun onItemPicked(clickPosition: Int) {
        // Rejects positions outside the loaded list, including the negative ones that header taps
        // produce.
        if (clickPosition < 0 || clickPosition >= mediaInfoList.size) {
            return
        }
        if (gridAdapter != null) {
            mediaAdapter.selectedPosition = clickPosition
        }
        // Multi-select toggles the item. A deselect removes it from the adapter and the store; a
        // select passes canSelect first and is undone if refused.
        if (chooserConfig.isMultiSelect && clickPosition >= 0 && clickPosition < mediaInfoList.size) {
            val clicked = mediaInfoList[clickPosition]
            clicked.isSelect = !clicked.isSelect
            val labels = ArrayList<String>()
            labels.add("图片")
            labels.add("图片选择页")
            labels.add("选择")
            labels.add(if (clicked.isSelect) "选中" else "取消")
            val clickedPath = clicked.getShowImagePath()
            if (!clicked.isSelect) {
                mediaAdapter.updateSelectedPath(false, clickedPath)
                mediaInfoManager!!.removeAttachment(clickedPath)
            } else {
                if (!canSelect(clicked)) {
                    clicked.isSelect = false
                    return
                }
                mediaAdapter.updateSelectedPath(true, clickedPath)
                if (clicked is AlbumHelper.ImageInfo) {
                    mediaInfoManager!!.addImageAttachment(clicked as AlbumHelper.ImageInfo)
                } else if (clicked is AlbumHelper.VideoInfo) {
                    val videoAtta = VideoAttachment.createVideoAttachment(clicked as AlbumHelper.VideoInfo)
                    mediaInfoManager!!.addVideoAttachment(videoAtta)
                }
            }
            // In QR-scan mode a single pick ends the picker.
            if (fromQrScan) {
                finishWithResult()
            }
            refreshSelectionUi(false)
            gridAdapter.notifyDataSetChanged()
        } else if (!chooserConfig.isMultiSelect
            && clickPosition >= 0 && clickPosition < mediaInfoList.size
        ) {
            val clicked = mediaInfoList[clickPosition]
            // In single-select mode a video tap always selects, so tapping a selected video
            // reopens its preview; other modes toggle.
            if (chooserConfig.mediaChooserMode == 2) {
                clicked.isSelect = true
            } else {
                clicked.isSelect = !clicked.isSelect
            }
            val clickedPath = clicked.getShowImagePath()
            if (!clicked.isSelect) {
                //取消
                mediaAdapter.updateSelectedPath(false, clickedPath)
                mediaInfoManager!!.removeAttachment(clickedPath)
            } else {
                // The filter chain is consulted with its third argument true before the item
                // replaces the selection; a refusal undoes the tap.
                if (!filterChain.passesAll(clicked, context, true)) {
                    clicked.isSelect = false
                    return
                }
                mediaAdapter.updateSelectedPath(true, clickedPath)
                // The store is cleared and the new item added. Syncing with its single path then
                // deselects any other item still marked, so at most one stays selected.
                mediaInfoManager!!.clear()
                if (clicked is AlbumHelper.ImageInfo) {
                    mediaInfoManager!!.addImageAttachment(clicked as AlbumHelper.ImageInfo)
                } else if (clicked is AlbumHelper.VideoInfo) {
                    val videoAtta = VideoAttachment.createVideoAttachment(clicked as AlbumHelper.VideoInfo)
                    mediaInfoManager!!.addVideoAttachment(videoAtta)
                }
                val pathTmpList = ArrayList<String>()
                pathTmpList.add(clickedPath)
                syncSelectionWithList(pathTmpList)
            }
            refreshSelectionUi(false)
            gridAdapter.notifyDataSetChanged()
            if (clicked.isSelect
                && clicked is AlbumHelper.VideoInfo
            ) {
                // A freshly selected video goes straight to the video preview, whose result
                // returns as request code 3.
                MobClickCombiner.onEvent(getActivity(), eventName, "video_preview", 0L, 0L, extJson)
                MediaChooserManager.inst().navigateToVideoPreviewActivity(
                    this, 3,
                    mediaInfoManager!!.selectedMediaAttachmentList, gdExtJson
                )

            }
        }
    }

    fun buildReportJson(currentScreen: String): String? {
        // Returns extJson's text with upload_type and view_type added. If parsing fails, the text
        // is returned unchanged.
        var json: String? = extJson?.toString() ?: ""
        try {
            val reportObj = JSONObject(json)
            reportObj.putOpt("upload_type", "normal_image_picker_upload")
            reportObj.putOpt("view_type", currentScreen)
            json = reportObj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return json
    }

    open fun finishActivity() {
        val activity = activity
        // Does nothing if the activity is gone or already finishing.
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }

    open fun finishWithAnimation2() {
        val activity = activity
        // The animated finish is available only from MediaChooserActivity; other hosts are left
        // open.
        if (activity is MediaChooserActivity) {
            activity.finishWithAnimation()
        }
    }

    open fun handleBack() {
        // Back closes the album panel if it is open, and otherwise finishes with the activity's
        // animation. Either way RESULT_CANCELED is set with no data, so the two extras in
        // finishWithResult(int, Intent) are skipped.
        if ("comment" == enterType) {
            val bundle = Bundle()
            bundle.putString("enter_type", enterType)
            AppLogNewUtils.onEventV3Bundle("image_choose_page_close", bundle)
        }
        val imagePathList = ArrayList<String>()
        imagePathList.add("图片")
        imagePathList.add("图片选择页")
        imagePathList.add("退出")
        imagePathList.add("取消")
        if (this::albumContainer.isInitialized && albumContainer.visibility == View.VISIBLE) {
            hideAlbumList(true)
        } else {
            finishWithAnimation2()
        }

        finishWithResult(Activity.RESULT_CANCELED, null)
    }

    /**
     * Returns the paths of the selected attachments in store order. Videos are included only when
     * ignoreSkip is true; with false the list holds images only, as the preview screen receives
     * it.
     */
    fun getImagePaths(ignoreSkip: Boolean): ArrayList<String> {
        val imagePathList = ArrayList<String>()
        for (attachment in mediaInfoManager!!.selectedMediaAttachmentList.mediaAttachments) {
            if (attachment is VideoAttachment) {
                if (ignoreSkip) {
                    val videoAtta = attachment

                    val videoPath = videoAtta.videoPath
                    imagePathList.add(videoPath)
                }
                continue
            }
            if (attachment is ImageAttachment) {
                imagePathList.add(attachment.getAttachmentPath(context))
            }
        }
        return imagePathList
    }

    fun getImageUris(ignoreSkip: Boolean): ArrayList<String> {
        val imagePathList = ArrayList<String>()
        for (attachment in mediaInfoManager!!.selectedMediaAttachmentList.mediaAttachments) {
            if (attachment is VideoAttachment) {
                if (ignoreSkip) {
                    imagePathList.add(ContentUris.withAppendedId(AlbumHelper.VIDEO_URI, attachment.id.toLong()).toString())
                }
                continue
            }
            if (attachment is ImageAttachment) {
                if (attachment.id > 0) {
                    imagePathList.add(ContentUris.withAppendedId(AlbumHelper.IMAGE_URI, attachment.id.toLong()).toString())
                } else {
                    var uri = attachment.originImageUri
                    if (!uri.startsWith("file://")) {
                        uri = StringLogUtils.concatStrings("file://", uri)
                    }
                    imagePathList.add(uri)
                }
            }
        }
        return imagePathList
    }

    /**
     * Reads the bucket list off the main thread. Mode 4 and any unknown mode get the mixed media
     * buckets; modes 1 and 2 get the image and video buckets.
     */
    class LoadBucketsTask(owner: MediaChooserFragment?) : WeakAsyncTask<Any?, Any?, Any?, MediaChooserFragment>(owner) {

        override fun doInBackground(vararg objects: Any?): Any? {
            val fragment = owner as MediaChooserFragment? ?: return null
            // An inactive fragment yields no result, and onPostExecute then leaves bucketList
            // alone.
            if (!fragment.isActive) {
                return null
            }
            val mode = fragment.chooserConfig.mediaChooserMode
            return when {
                mode == 4 -> {
                    AlbumHelper.getMediaBucketList(fragment.activity)
                }
                mode == 1 -> {
                    AlbumHelper.getImageBucketList(fragment.activity, true)
                }
                mode == 2 -> {
                    AlbumHelper.getVideoBucketList(fragment.activity, true)
                }
                else -> {
                    AlbumHelper.getMediaBucketList(fragment.activity)
                }
            }
        }

        override fun onPostExecute(result: Any?) {
            val data = result as List<AlbumHelper.BucketInfo>?
            super.onPostExecute(data)
            val fragment = owner as MediaChooserFragment?
            if (fragment == null || data == null || !fragment.isActive) {
                return
            }
            fragment.bucketList.clear()
            for (i in data.indices) {
                // Empty buckets are dropped before the adapter gets the list.
                if (data[i].getCount() != 0) {
                    fragment.bucketList.add(data[i])
                }
            }
            fragment.albumAdapter.setItems(fragment.bucketList)
        }
    }

    /**
     * Parse the list of media info in background.
     */
    class LoadMediaTask(owner: MediaChooserFragment?) : WeakAsyncTask<Any?, Any?, Any?, MediaChooserFragment>(owner) {

        override fun doInBackground(vararg objects: Any?): Any? {
            val fragment = owner as MediaChooserFragment? ?: return null
            if (objects.size < 1 || !fragment.isActive) {
                return null
            }
            // The single argument is a mode id. Any other value goes as it is to the bucket type
            // of the configured mode, falling back to the mixed type when that gives no list.
            val modeId = objects[0] as Int
            var list: List<AlbumHelper.MediaInfo>? = null
            when {
                // all media
                modeId == 4096 -> list = AlbumHelper.BucketType.MEDIA_ALL.getBucketData(
                    fragment.activity,
                    modeId
                )
                // all video
                modeId == 4097 -> list = AlbumHelper.BucketType.VIDEO_ALL.getBucketData(
                    fragment.activity, modeId
                )
                // all image
                modeId == 4098 -> list = AlbumHelper.BucketType.IMAGE_ALL.getBucketData(
                    fragment.activity, modeId
                )
                else -> {
                    val mode = fragment.chooserConfig.mediaChooserMode
                    when {
                        mode == 4 -> list = AlbumHelper.BucketType.MEDIA.getBucketData(
                            fragment.activity,
                            modeId
                        )
                        mode == 1 -> list = AlbumHelper.BucketType.IMAGE.getBucketData(
                            fragment.activity,
                            modeId
                        )
                        mode == 2 -> list = AlbumHelper.BucketType.VIDEO.getBucketData(
                            fragment.activity,
                            modeId
                        )
                    }
                    if (list == null) {
                        list = AlbumHelper.BucketType.MEDIA.getBucketData(fragment.activity, modeId)
                    }
                }
            }
            if (list != null && fragment.mediaInfoManager != null) {
                // On the first load only, the caller's preselected attachments are matched against
                // the loaded list.
                if (!fragment.bucketLoaded) {
                    val attachmentList = fragment.selectedAttachmentList
                    val withOutIdAttachmentList = fragment.nonAlbumAttachmentList
                    val selected = ArrayList<AlbumHelper.MediaInfo>()
                    if (list!!.isNotEmpty() && attachmentList != null && attachmentList.size() > 0) {
                        val selectedPaths = ArrayList<String>()
                        val mediaAttachments = attachmentList.mediaAttachments
                        for (attachment in mediaAttachments) {

                            // An image attachment matches an item by equal show path and
                            // originImageUri, or by an equal positive id. Failing that, it matches
                            // when the item's show path equals the attachment's fromImage or
                            // originImage; the item is then rewritten to show the edited image,
                            // with id 0. A video matches by its path.
                            val tempRaw = list!!.firstOrNull { info ->
                                var exists = false
                                if (attachment is ImageAttachment) {
                                    if (info.showImagePath == attachment.originImageUri) {
                                        exists = true
                                    } else if (attachment.id > 0 && attachment.id.toLong() == info.id.toLong()) {
                                        exists = true
                                    }
                                    if (!exists) {
                                        val fromConfirmImages = if (attachment.fromImage == null) "" else attachment.fromImage
                                        val fromConfirmOriginImages = if (attachment.originImage == null) "" else attachment.originImage
                                        val showPathInfo = info.showImagePath
                                        if (showPathInfo.isNotEmpty()) {
                                            exists =
                                                info.showImagePath == fromConfirmImages || info.showImagePath == fromConfirmOriginImages
                                        }
                                        if (exists) {
                                            if (info is AlbumHelper.ImageInfo) {
                                                info.setImagePath(attachment.originImageUri)
                                                info.setThumbImagePath("")
                                                info.setFromImage(attachment.fromImage)
                                                info.setOriginImage(attachment.originImage)
                                                info.extra = attachment.extra
                                                info.setId(0)
                                            }
                                        }
                                    }
                                } else if (attachment is VideoAttachment) {
                                    exists = info.showImagePath == attachment.videoPath
                                }
                                exists
                            }

                            if (tempRaw != null) {
                                // Two attachments matching the same item add it only once.
                                if (!selectedPaths.contains(tempRaw.showImagePath)) {
                                    selected.add(tempRaw)
                                    selectedPaths.add(tempRaw.showImagePath)
                                }
                            } else {
                                // An attachment with no matching item is kept in
                                // nonAlbumAttachmentList for the result.
                                if (withOutIdAttachmentList != null) {
                                    val noIdAtta = withOutIdAttachmentList.mediaAttachments
                                    noIdAtta?.add(attachment)
                                }
                            }
                        }
                    }
                    if (fragment.nonAlbumAttachmentList.size() > 0) {
                        // Attachments outside the album take slots from the image limit: a limit
                        // of 9 with 2 such attachments leaves 7.
                        val newCount = fragment.chooserConfig.maxImageSelectCount - fragment.nonAlbumAttachmentList.size()
                        fragment.chooserConfig.maxImageSelectCount = newCount
                        fragment.resolveMaxSelectCount(fragment.chooserConfig)
                    }
                    for (info in selected) {

                        if (info is AlbumHelper.VideoInfo) {
                            val videoAtta = VideoAttachment.createVideoAttachment(info)
                            fragment.mediaInfoManager!!.addVideoAttachment(videoAtta)
                        } else if (info is AlbumHelper.ImageInfo) {
                            val imageAtta = ImageAttachment.createImageAttachment(info)
                            fragment.mediaInfoManager!!.addImageAttachment(imageAtta)
                        }
                    }
                }
                val config = fragment.chooserConfig
                // Outside mode 2, the background thread waits up to 500 ms for mAnimationEndSignal
                // before handing back the list. Any exception while waiting is ignored.
                if (config != null && config.mediaChooserMode != 2) {
                    try {
                        val activity = fragment.mediaChooserActivity
                        activity?.mAnimationEndSignal?.await(500, TimeUnit.MILLISECONDS)
                    } catch (ignore: Exception) {
                    }

                }
                return list
            }
            return null
        }

        override fun onPostExecute(result: Any?) {
            val data = result as List<AlbumHelper.MediaInfo>?
            super.onPostExecute(data)
            val fragment = owner as MediaChooserFragment? ?: return
            // A null result or an inactive fragment calls setDisabledState(true) on the action
            // bar, and nothing is shown.
            if (data == null || !fragment.isActive) {
                fragment.actionBar.setDisabledState(true)
                return
            }
            // Marks each loaded item whose path equals a selected attachment's path, so a bucket
            // switch shows earlier picks as selected.
            for (attachment in fragment.mediaInfoManager!!.selectedMediaAttachmentList.mediaAttachments) {
                for (info in data) {
                    val path = info.showImagePath
                    val imageMatches = !TextUtils.isEmpty(path) &&
                            path == attachment.getAttachmentPath(fragment.context)
                    if (imageMatches) {
                        fragment.mediaAdapter.updateSelectedPath(true, path)
                        info.isSelect = true
                        break
                    }
                }
            }
            // On the first load only, the buttons are refreshed and the full unfiltered list is
            // copied into the shared ImageListDelegate.
            if (!fragment.bucketLoaded) {
                fragment.bucketLoaded = true
                fragment.refreshSelectionUi(false)
                if (fragment.isViewValid) {
                    val imageListDelegate = ImageListDelegate.getInstance()
                    imageListDelegate.allLoadedMediaInfo.clear()
                    imageListDelegate.allLoadedMediaInfo.addAll(data)
                }
            }
            fragment.mediaInfoList.clear()
            fragment.mediaInfoList.addAll(data)
            // The new list is checked from its start.
            fragment.loadedCount = 0
            // For the all-videos and all-images ids, the action bar is disabled exactly when the
            // list is empty.
            if (fragment.currentMode == 4097 || fragment.currentMode == 4098) {
                fragment.actionBar.setDisabledState(fragment.mediaInfoList.size == 0)
            }

            // the bucket media content is empty
            if (fragment.mediaInfoList.size == 0) {
                if (fragment.chooserConfig.mediaChooserMode == 1 && !fragment.hasLoaded) {
                    MobClickCombiner.onEvent(
                        fragment.getActivity(),
                        fragment.eventName,
                        "local_album_none",
                        0L,
                        0L,
                        fragment.extJson
                    )
                }
            }

            UIUtils.setViewVisibility(
                fragment.albumNoneView,
                if (fragment.mediaInfoList.size == 0) View.VISIBLE else View.GONE
            )
            // The bottom bar is hidden in QR-scan mode, in tab style, in mode 2 and for an empty
            // list.
            if (fragment.fromQrScan) {
                UIUtils.setViewVisibility(fragment.bottomLayout, View.GONE)
            } else if (fragment.useTabStyle) {
                UIUtils.setViewVisibility(fragment.bottomLayout, View.GONE)
            } else {
                UIUtils.setViewVisibility(
                    fragment.bottomLayout,
                    if (fragment.mediaInfoList.size == 0) View.GONE else View.VISIBLE
                )
            }
            if (fragment.chooserConfig.mediaChooserMode == 2) {
                UIUtils.setViewVisibility(fragment.bottomLayout, View.GONE)
                UIUtils.setViewVisibility(fragment.bottomDivider, View.GONE)
            }
            fragment.hasLoaded = true
            // With paging, the first batch covers two pages less one; for example, pageSize 20
            // gives 39. Without paging, the whole list is checked now.
            if (fragment.pageSize > 0) {
                val initialLoad = fragment.pageSize * 2 - 1
                fragment.filterLoadedItems(initialLoad)
            } else {
                fragment.filterLoadedItems(fragment.mediaInfoList.size)
            }
            val recorder = fragment.statsRecorder
            if (recorder != null) {
                // The recorder receives the total count, the video count in bytesRead, the image
                // count in offset and the load duration in endTime.
                recorder.totalSize = fragment.mediaInfoList.size.toLong()
                var vCount = 0
                var iCount = 0
                for (info in fragment.mediaInfoList) {
                    if (info is AlbumHelper.VideoInfo) {
                        vCount++
                    } else if (info is AlbumHelper.ImageInfo) {
                        iCount++
                    }
                }
                recorder.bytesRead = vCount.toLong()
                recorder.offset = iCount.toLong()
                recorder.endTime = System.currentTimeMillis() - recorder.startTime
            }
        }
    }

    /**
     * Checks items from loadedCount up to stopAt. An item that any checker refuses is removed, and
     * index stays put so the next item slides into its slot. An item that passes but fails
     * passesAll(…, false) is kept and marked invalid. For example, A, B, C, D with loadedCount 0,
     * stopAt 3 and B refused shows A, C and D, with loadedCount 3.
     */
    open fun filterLoadedItems(stopAt: Int) {
        loadingInProgress = true
        var index = loadedCount
        while (index < stopAt && index < mediaInfoList.size) {
            val item = mediaInfoList.get(index)
            val accepted = !filterChain.checkers.any { it.accepts(item).not() }
            val selectionAllowed = filterChain.passesAll(item, context, false)
            if (!selectionAllowed) {
                item.isValid = false
            }
            if (accepted) {
                index += 1
            } else {
                mediaInfoList.removeAt(index)
            }
        }
        // Caps loadedCount at the list size when the list ends before stopAt.
        loadedCount = index.coerceAtMost(mediaInfoList.size)
        selectedMediaList.clear()
        // The checked prefix is copied into selectedMediaList, and the adapter is given that list.
        selectedMediaList.addAll(mediaInfoList.subList(0, loadedCount))
        mediaAdapter.setItems(selectedMediaList)
        loadingInProgress = false
    }

    fun canSelect(info: AlbumHelper.MediaInfo): Boolean {
        // The limit check runs first. The filter chain, with its third argument true, is consulted
        // only when the limit allows another item.
        var passed = false
        if (checkSelectLimit(info is AlbumHelper.VideoInfo)) {
            passed = filterChain.passesAll(info, context, true)
        }
        return passed
    }

    open fun buildOptionsBundle(): Bundle? {
        // Tells the preview screen, under use_type_style, whether tab style is on.
        val bundle = Bundle()
        bundle.putBoolean("use_type_style", useTabStyle)
        return bundle
    }

    /**
     * The grid's speed listener: SpeedScrollListener reaches the fragment through it to pause and
     * resume thumbnail loads and to load the next page.
     */
    class SpeedListenerImpl(val fragment: MediaChooserFragment) : SpeedScrollListener.SpeedListener
}
