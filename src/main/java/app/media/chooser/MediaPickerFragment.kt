/*
 * Drives the media picker screen. onCreate checks runtime permissions and either requests them or
 * starts loading buckets and media. It also registers for page and selection updates and sets grid
 * selection to launch the camera. onDestroy undoes those registrations and cancels the
 * repository's current loader. Choosing a bucket cancels that loader and loads the bucket's
 * images. New pages are reported as inserted adapter ranges on the main thread.
 */
package app.media.chooser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.album.ui.BucketChooserView
import app.album.ui.BucketSelectListener
import app.album.ui.item.MediaGridAdapter
import app.cache.image.MainThreadPoster
import app.cache.image.PermissionUtils
import app.media.config.MediaRepository
import app.media.config.PageChangeListener
import app.media.config.SelectionManager
import app.mvp.base.BasePresenter
import app.storage.CacheDirs
import java.io.File

class MediaPickerFragment(context: Context) : BasePresenter(context), BucketSelectListener,
    PageChangeListener {
    private val mediaAdapter: MediaGridAdapter = MediaGridAdapter()
    private val chooserView: BucketChooserView =
        BucketChooserView(context, this, mediaAdapter)
    private val loader: MediaLoader = MediaLoader()
    var outputFile: File? = null


    override fun getView(): View {
        return chooserView
    }

    override fun onCreate() {
        super.onCreate()

        var hasPermission = true

        // The loop stops at the first permission not granted, so hasPermission ends false only if
        // some permission is missing on API 23+. Below 23, every permission counts as granted.
        for (permission in PermissionUtils.PERMISSIONS) {
            hasPermission = if (Build.VERSION.SDK_INT >= 23) {
                ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                true
            }

            if (!hasPermission) {
                break
            }
            hasPermission = true
        }

        if (!hasPermission) {
            // 100 is the request code for this permission request. Loading is skipped here while
            // permissions are missing.
            ActivityCompat.requestPermissions(
                activity,
                PermissionUtils.PERMISSIONS,
                100
            )
        } else {
            loadData()
        }
        MediaRepository.listeners.add(this)
        chooserView.chooserContent.addSelectionListener()
        // With this in place, a selection change in the grid opens the camera.
        mediaAdapter.selectionChangeListener = {
            captureImage()
        }
    }

    fun captureImage() {
        val file = CacheDirs.getAvatarDir()
        val cropFile = File(file, "output_image.jpg")
        // Deleting and recreating the file makes the camera write to a fresh, empty file each
        // time.
        if (cropFile.exists()) {
            cropFile.delete()
        }
        cropFile.createNewFile()

        val imageUri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(
                activity, "com.example.mediapicker", cropFile
            )
        } else {
            Uri.fromFile(cropFile)
        }

        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        intent.putExtra("output", imageUri)
        activity.startActivityForResult(intent, 0)

        // Records which file the capture was asked to write to.
        outputFile = cropFile
    }

    override fun onDestroy() {
        super.onDestroy()
        MediaRepository.loader?.cancelled = true
        MediaRepository.listeners.remove(this)
        chooserView.chooserContent.removeSelectionListener()
        // The adapter's own selection listener is detached here as well.
        SelectionManager.removeListener(mediaAdapter.selectionListener)
    }

    override fun onBucketSelected(bucketId: Int, bucketPath: String) {
        lifecycleScope.launchWhenCreated {
            // Cancels whatever loader the repository holds before this bucket's load begins.
            MediaRepository.loader?.cancelled = true
            loader.loadImages(context, bucketId, bucketPath)
        }
    }

    override fun onPageChanged(startPosition: Int) {
        MainThreadPoster.post {
            // For example, with startPosition 9 and 30 items, positions 10 to 29 (20 items) are
            // marked inserted. Posting the call keeps this adapter notification on the main
            // thread.
            mediaAdapter.notifyItemRangeInserted(
                startPosition + 1,
                mediaAdapter.getItemCount() - (startPosition + 1)
            )
        }
    }

    fun loadData() {
        // Bucket listing and the media scan run as separate coroutines, so one does not wait for
        // the other. Both wait until the lifecycle reaches CREATED.
        lifecycleScope.launchWhenCreated {
            val folders = loader.getBucketList(context)
            chooserView.setBuckets(folders)
        }
        lifecycleScope.launchWhenCreated {
            loader.scanMedia(context)
        }
    }
}
