/*
 * Click handler for the take-photo entry. It logs the click and stops early if a multi-select
 * limit is reached, then asks for camera and storage permissions. Once they are granted, it clears
 * the current selection in single-select mode, and switches the media mode and reloads albums if
 * write access was missing. It then creates a new timestamped JPEG path and opens the camera with
 * that file's URI. The chosen URIs are left in the picker's tempPhotoUri and photoUri.
 */
package app.album.picker

import android.Manifest
import android.net.Uri
import android.os.Environment
import android.view.View
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mediachooser.MediaChooserManager
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.common.app.permission.PermissionsManager
import com.ss.android.common.app.permission.PermissionsResultAction
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.lib.MobClickCombiner
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import org.json.JSONException
import org.json.JSONObject

internal class TakePhotoClickListener(private val picker: MediaChooserFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val jsonObject = JSONObject()
        try {
            // If the put fails, the event is still sent with an empty object.
            jsonObject.put("type", picker.ownerKey)
        } catch (e: JSONException) {
            // ignore Exception
        }

        AppLogNewUtils.onEventV3("album_picker_take_photo", jsonObject)

        // Only multi-select mode checks the limit. Failing it returns before the shoot event is
        // logged and before any permission request.
        if (picker.chooserConfig.isMultiSelect() && !picker.checkSelectLimit(false)) {
            return
        }

        picker.logShoot()
        MobClickCombiner.onEvent(picker.activity, picker.eventName, "shoot", 0, 0, picker.extJson)

        // Read before the request, so onGranted can tell that write access was not held at the
        // time of the click.
        val hasWritePermission = PermissionsManager.getInstance()
                .hasPermission(picker.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // One entry per requested permission, all set to true.
        val dialogShown = BooleanArray(3)
        Arrays.fill(dialogShown, true)

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(picker.activity, permissions, object : PermissionsResultAction() {
            override fun onGranted() {
                // Single-select mode drops any current selection in the manager, the list, the UI
                // and the adapter before shooting.
                if (!picker.chooserConfig.isMultiSelect()) {
                    picker.mediaInfoManager!!.clear()
                    picker.syncSelectionWithList(ArrayList())
                    picker.refreshSelectionUi(false)
                    picker.albumAdapter.notifyDataSetChanged()
                }

                // The mode defaults to 4098; chooser mode 4 maps to 4096 and chooser mode 2 maps
                // to 4097. The album list is reloaded after the change.
                if (!hasWritePermission) {
                    var mode = 4098

                    when (picker.chooserConfig.mediaChooserMode) {
                        4 -> {
                            mode = 4096
                        }

                        2 -> {
                            mode = 4097
                        }

                        else -> {

                        }
                    }
                    picker.changeMediaMode(mode)
                    MediaChooserFragment.loadAlbumList(picker)
                }

                // Both are reset first, so any failure below leaves them null and the camera is
                // not launched.
                picker.tempPhotoUri = null
                picker.photoUri = null
                var file: File? = null
                var folder: String? = null
                try {
                    val sdcardDir = Environment.getExternalStorageDirectory()
                    folder = sdcardDir.path + "/news_article"
                } catch (ex: Exception) {
                    // Fallback path used when the external storage directory cannot be read.
                    folder = "/sdcard//news_article"
                }

                try {
                    val folderFile = File(folder)
                    if (folderFile.exists() || folderFile.mkdirs()) {
                        // The name is IMG followed by the current milliseconds. If a file with
                        // that name already exists, file becomes null and no camera is opened.
                        file = File(folder, "IMG" + System.currentTimeMillis() + ".jpeg")
                        if (file.exists()) {
                            file = null
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                    file = null
                }

                if (file != null) {
                    // The URI from the depend service is the one handed to the camera; it is null
                    // if the service is not registered. The plain file URI is kept only when that
                    // URI exists.
                    picker.tempPhotoUri = ServiceManager.getService(IMediaChooserDepend::class.java)?.getFileUri(file)
                    if (picker.tempPhotoUri != null) {
                        picker.photoUri = Uri.fromFile(file)
                    }
                }

                if (picker.tempPhotoUri != null) {
                    // Request code 1.
                    MediaChooserManager.inst().navigateToCameraActivity(picker, 1, picker.tempPhotoUri)
                }
            }

            // A denial does nothing; the picker is left unchanged.
            override fun onDenied(permission: String) {
            }
        }, dialogShown, "media_chooser")
    }
}
