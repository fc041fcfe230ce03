/*
 * Builds a vertical screen with two permission rows, camera and storage, each showing whether
 * access is granted and acting when tapped. The constructor adds views in a fixed order: a title
 * bar offset below the status bar, a section header, then each row through addItem. addItem
 * appends the row and its hint text and returns the row so it can be kept in a field. Row labels
 * come from statusText and are worked out once while the view is built. A tap either requests the
 * missing permission from the host Activity or opens the app's system settings page.
 */
package app.privacy.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.anim.config.Dimens
import app.cache.image.PermissionUtils
import app.community.util.autoAddReturnIcon
import app.ui.settings.row.ArrowItemView
import ui.titlebar.TitleBar
import router.NavigationHelper

class PrivacyPermissionView(context: Context) : LinearLayout(context) {

    /**
     * Camera row returned by addItem; it is assigned during init, so it is always set once the
     * constructor finishes.
     */
    lateinit var cameraItem: ArrowItemView

    /**
     * Storage row, assigned the same way as cameraItem.
     */
    lateinit var storageItem: ArrowItemView

    init {
        orientation = VERTICAL

        val titleBar = TitleBar.Builder(context).apply {
            setTitleStyle("个人信息收集设置")
            // The back action resolves the host Activity the same way the row taps do and forwards
            // to its onBackPressed.
            autoAddReturnIcon(this) {
                // 获取宿主 Activity
                var activityContext: Context = context
                // An Activity is itself a ContextThemeWrapper, so it is kept as is; only some
                // other plain wrapper is unwrapped, and only one level deep.
                if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                    activityContext = activityContext.baseContext
                }
                // Throws if the resolved context is not an Activity, so this view needs an
                // Activity context or a single non-theme wrapper around one.
                val activity = (activityContext as? Activity)!!
                activity.onBackPressed()
            }
        }.titleBar

        // The title bar's top margin equals the status bar height so the bar sits below it; for
        // example, a 72 px status bar gives a 72 px margin.
        addView(titleBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.titleBarHeight).apply {
            var statusBarHeight = 0
            try {
                //获取status_bar_height资源的ID
                val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the resource is missing, which leaves the margin at
                // 0.
                if (resourceId > 0) {
                    //根据资源ID获取响应的尺寸值
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId)
                }
            } catch (e: Exception) {
                // Any lookup failure is only logged, and the margin falls back to 0.
                e.printStackTrace()
            }
            topMargin = statusBarHeight
        })

        TextView(context).apply {
            text = "允许“云笺”相关权限"
            textSize = 12f
            setTextColor(Dimens.titleTextColor)
        }.also {
            val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = Dimens.topMargin
            layoutParams.bottomMargin = Dimens.bottomMargin
            layoutParams.marginStart = Dimens.horizontalMargin
            layoutParams.marginEnd = Dimens.horizontalMargin
            addView(it, layoutParams)
        }

        // Below API 23 there are no runtime permissions, so the camera counts as granted; from API
        // 23 the current grant state picks the label.
        val cameraStatus = statusText(
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        )
        // On API 23 and above without the grant, the tap asks for the permission; when it is
        // already granted, or below API 23, it opens the app settings screen instead.
        cameraItem = addItem(
            ArrowItemView.Item(
                title = "图像信息（摄像头）",
                hintTitle = cameraStatus,
                block = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        var activityContext: Context = context
                        if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                            activityContext = activityContext.baseContext
                        }
                        // Same Activity resolution as the back button; it throws when no Activity
                        // is found.
                        val activity = (activityContext as? Activity)!!
                        // Repeats the grant check against the resolved Activity before issuing
                        // request code 101; the result goes to that Activity's permission
                        // callback, not to this view.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // 没有相机权限，请求权限
                            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 101)
                        }
                    } else {
                        NavigationHelper.openAppSettings(context)
                    }
                }
            ),
            "帮助你管理、授权通过拍摄方式收集图像信息，关闭后将不能采集图像信息"
        )

        // Storage counts as granted only if every entry in PermissionUtils.PERMISSIONS is granted,
        // and the loop stops at the first one that is missing. Below API 23 the check is skipped
        // and grant stays true; an empty list also leaves it true.
        var grant = true
        for (permission in PermissionUtils.PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                grant = false
                break
            }
        }
        val storageStatus = statusText(grant)
        // Unlike the label, the tap decides through PermissionUtils.hasStoragePermissions: if
        // granted it opens app settings, otherwise it requests storage permissions from the
        // Activity with request code 100.
        storageItem = addItem(
            ArrowItemView.Item(
                title = "存储空间信息",
                hintTitle = storageStatus,
                block = {
                    if (PermissionUtils.hasStoragePermissions(context)) {
                        NavigationHelper.openAppSettings(context)
                    } else {
                        var activityContext: Context = context
                        if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                            activityContext = activityContext.baseContext
                        }
                        // Throws if no Activity can be resolved from the context.
                        val activity = (activityContext as? Activity)!!
                        PermissionUtils.requestStoragePermissions(activity, 100, null)
                    }
                }
            ),
            "帮助你管理发布、保存、修改信息等功能，关闭后，将不能访问、读取相册、存储空间内的信息"
        )


    }

    /**
     * Appends an arrow row and a small hint text directly beneath it, both with the shared side
     * margins. The row is returned so callers can keep a reference to it.
     */
    fun addItem(item: ArrowItemView.Item, hint: String): ArrowItemView {
        val view = ArrowItemView(context, item)
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = Dimens.itemBottomMargin
            marginStart = Dimens.horizontalMargin
            marginEnd = Dimens.horizontalMargin
        }
        // The row is added before its hint, so each item's children appear as row first, then
        // hint.
        addView(view, layoutParams)
        TextView(context).apply {
            text = hint
            textSize = 12f
            setTextColor(Dimens.hintTextColor)
        }.also {
            val layoutParams1 = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams1.topMargin = Dimens.hintTopMargin
            layoutParams1.bottomMargin = Dimens.hintBottomMargin
            layoutParams1.marginStart = Dimens.horizontalMargin
            layoutParams1.marginEnd = Dimens.horizontalMargin
            addView(it, layoutParams1)
        }
        return view
    }

    /**
     * Maps a grant state to the row's hint title: true gives the enabled label and false gives the
     * go-to-settings prompt.
     */
    fun statusText(status: Boolean): String {
        return if (status) "已开启" else "去设置"
    }
}
