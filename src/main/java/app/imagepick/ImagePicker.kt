/*
 * Lets the user take or choose an image, crops it, and returns the result through callbacks.
 * showPickerDialog starts the camera path or the gallery path and asks for permissions first when
 * needed. The host activity must forward onRequestPermissionsResult and onActivityResult, which
 * carry the flow on by request code. Both paths end in startCrop. It rejects images over 10 MB,
 * then opens uCrop on Android 6.0 and up or the system crop activity below that. The crop result
 * comes back as a Uri from uCrop or as a Bitmap from the system cropper.
 */
package app.imagepick

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.cache.image.CropConfig
import app.cache.image.MainThreadPoster
import app.cache.image.PermissionUtils
import app.storage.CacheDirs
import app.util2.StringLogUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File
import java.io.InputStream

class ImagePicker {
    /**
     * Set only by openCamera and read when the capture result arrives. Reading it before
     * openCamera has run in this instance throws UninitializedPropertyAccessException.
     */
    lateinit var imageUri: Uri

    /**
     * REQUEST_IMAGE_CAPTURE is used both as the camera permission request code and as the capture
     * activity's request code. A granted permission therefore reopens the flow that asked for it.
     * Only the first grant result decides the outcome.
     */
    fun onRequestPermissionsResult(activity: AppCompatActivity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                openGallery(activity)
            } else {
                StringLogUtils.submitSecondaryCallback("没有存储权限", MainThreadPoster)
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                openCamera(activity)
            } else {
                StringLogUtils.submitSecondaryCallback("没有相机权限", MainThreadPoster)
            }
        }
    }

    fun openCamera(activity: Activity) {
        // The old file is deleted and an empty one created, so the camera always writes into a
        // fresh file at the same path.
        val outputImage = File(CacheDirs.getAvatarDir(), "output_image.jpg")
        if (outputImage.exists()) {
            outputImage.delete()
        }
        outputImage.createNewFile()
        val imageUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(activity, "com.lorrarex.android.community.supreme", outputImage)
        } else {
            Uri.fromFile(outputImage)
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)

        val result = Pair(outputImage, imageUri)
        // Saved so that onActivityResult can crop the captured file, because the capture result
        // carries no Uri of its own.
        this.imageUri = result.second
    }

    fun openGallery(activity: Activity) {
        val selectPictureIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        selectPictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        try {
            // An exception, for example when no app can handle the chooser, is only printed and
            // the flow stops there.
            activity.startActivityForResult(Intent.createChooser(selectPictureIntent, "Select Picture"), REQUEST_SELECT_PICTURE)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Dispatches by request code. A camera shot or a gallery pick with RESULT_OK goes to
     * startCrop. A uCrop result calls onCropError on RESULT_ERROR, and otherwise calls
     * onCropResult with the output Uri. A system crop result calls onCropResultBitmap with the
     * bitmap from the extras. Unknown codes are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, context: Context, cropConfig: CropConfig, onCropResult: ((Uri) -> Unit)?, onCropResultBitmap: ((Bitmap) -> Unit)?, onCropError: () -> Unit) {
        when (requestCode) {
            REQUEST_IMAGE_CAPTURE -> if (resultCode == Activity.RESULT_OK) {
                startCrop(context, imageUri, cropConfig)
            }
            REQUEST_SELECT_PICTURE -> if (resultCode == Activity.RESULT_OK && data != null) {
                val selectedImage = data.data
                if (selectedImage != null) {
                    startCrop(context, selectedImage, cropConfig)
                }
            }
            // Any result code other than RESULT_ERROR, including a cancel, is checked for an
            // output Uri. Nothing is called when data or the Uri is null.
            UCrop.REQUEST_CROP -> if (resultCode == UCrop.RESULT_ERROR) {
                onCropError()
            } else if (data != null) {
                val resultUri = UCrop.getOutput(data)
                if (resultUri != null) {
                    onCropResult?.invoke(resultUri)
                }
            }
            REQUEST_CROP_ICON -> {
                // The system cropper returns the bitmap under the "data" extra because
                // "return-data" was set to true in startCrop.
                val bitmap = data?.extras?.getParcelable<Bitmap>("data")
                if (bitmap == null) {
                    StringLogUtils.submitSecondaryCallback("裁剪失败", MainThreadPoster)
                    return
                }
                onCropResultBitmap?.invoke(bitmap)
            }
            else -> {
            }
        }
    }

    /**
     * Opens a crop activity for selectedImage and sizes the crop with cropConfig. The context must
     * be an Activity, or a ContextWrapper whose base context is one, because the result is
     * delivered to that activity's onActivityResult.
     */
    fun startCrop(context: Context, selectedImage: Uri, cropConfig: CropConfig) {
        val contentResolver = context.contentResolver
        val fis = contentResolver.openInputStream(selectedImage)
        // openInputStream may return null, and the !! turns that into a NullPointerException.
        // Counting stops soon after the limit, so a large image is not read to its end.
        val size = fis!!.use { countBytes(it, MAX_UPLOAD_SIZE.toLong()) }
        // Example: a file of exactly 10,485,760 bytes gives a size equal to MAX_UPLOAD_SIZE and is
        // accepted, while one byte more is rejected.
        if (size > MAX_UPLOAD_SIZE) {
            StringLogUtils.submitSecondaryCallback("图片超过10MB，无法上传", MainThreadPoster)
            return
        }

        // uCrop from Android 6.0 on, the system crop activity before that
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val destinationUri = Uri.fromFile(File(cropConfig.destinationFileParent, cropConfig.destinationFileName))
            val intent = Intent()
            val optionsBundle = Bundle()
            optionsBundle.putParcelable(UCrop.EXTRA_INPUT_URI, selectedImage)
            optionsBundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri)
            val uCropBundle = Bundle()
            // The aspect ratio and the input and output Uris go straight into optionsBundle. The
            // other uCrop options are collected in uCropBundle and merged in below.
            optionsBundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, cropConfig.aspectX)
            optionsBundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, cropConfig.aspectY)
            uCropBundle.putIntArray("com.yalantis.ucrop.AllowedGestures", intArrayOf(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL))
            uCropBundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", cropConfig.isCircle)
            uCropBundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", "裁剪图片")
            uCropBundle.putInt("com.yalantis.ucrop.CropGridStrokeWidth", 2)
            uCropBundle.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", 3f)
            uCropBundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", true)
            uCropBundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", true)
            uCropBundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", Color.parseColor("#ffffff"))
            uCropBundle.putInt("com.yalantis.ucrop.DimmedLayerColor", Color.parseColor("#AA000000"))
            uCropBundle.putInt("com.yalantis.ucrop.ToolbarColor", Color.parseColor("#000000"))
            uCropBundle.putInt("com.yalantis.ucrop.StatusBarColor", Color.parseColor("#000000"))
            uCropBundle.putInt("com.yalantis.ucrop.CropGridColor", Color.parseColor("#ffffff"))
            uCropBundle.putInt("com.yalantis.ucrop.CropFrameColor", Color.parseColor("#ffffff"))
            // Merging the two bundles means the intent gets every option as a single extras
            // bundle.
            optionsBundle.putAll(uCropBundle)

            // Unwraps one level of plain ContextWrapper to reach the Activity behind it. An
            // Activity is a ContextThemeWrapper, so it passes through unchanged. A non-Activity
            // result makes activity!! throw.
            val baseContext = if (context is ContextWrapper && context !is ContextThemeWrapper) context.baseContext else context
            val activity = baseContext as? Activity
            intent.setClass(activity!!, UCropActivity::class.java)
            intent.putExtras(optionsBundle)
            activity.startActivityForResult(intent, UCrop.REQUEST_CROP)
        } else {
            val intent = Intent("com.android.camera.action.CROP")
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            intent.setDataAndType(selectedImage, "image/*")
            intent.putExtra("crop", "true")
            // toInt truncates the float ratios, so 1.5f becomes 1.
            intent.putExtra("aspectX", cropConfig.aspectX.toInt())
            intent.putExtra("aspectY", cropConfig.aspectY.toInt())
            intent.putExtra("outputX", cropConfig.outputX)
            intent.putExtra("outputY", cropConfig.outputY)
            // With return-data true, the cropped image comes back as a Bitmap in the result extras
            // rather than as a file. The REQUEST_CROP_ICON branch reads it from there.
            intent.putExtra("return-data", true)
            val baseContext = if (context is ContextWrapper && context !is ContextThemeWrapper) context.baseContext else context
            val activity = baseContext as? Activity
            activity!!.startActivityForResult(intent, REQUEST_CROP_ICON)
        }
    }

    private fun countBytes(input: InputStream, limit: Long): Long {
        val buffer = ByteArray(8192)
        var total = 0L
        // Reads in blocks of 8192 bytes and stops once the total passes the limit or the stream
        // ends. The result is therefore at most limit plus 8192, which is still above the limit
        // and so enough to reject the image.
        while (total <= limit) {
            val read = input.read(buffer)
            if (read < 0) break
            total += read
        }
        return total
    }

    /**
     * Item 0 opens the camera and item 1 opens the gallery. When a permission is missing, that
     * request's result continues the flow in onRequestPermissionsResult.
     */
    fun showPickerDialog(activity: Activity) {
        val choice = arrayOf("打开摄像机", "打开系统相册")

        val arrayAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, choice)
        val builder = AlertDialog.Builder(activity)
        val listDialog = builder.setTitle("选择头像").setAdapter(arrayAdapter) { di, which ->
            if (which == 0) {
                val cameraOpenTask = { openCamera(activity) }
                // Runtime permissions exist only from Android 6.0, so below that the camera opens
                // at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_IMAGE_CAPTURE)
                } else {
                    cameraOpenTask()
                }
            } else if (which == 1) {
                val galleryOpenTask = { openGallery(activity) }
                var isAllGranted = true
                val permissions = PermissionUtils.PERMISSIONS
                // Stops at the first missing permission and then requests the whole set. Below
                // Android 6.0 every permission counts as granted.
                for (permission in permissions) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            isAllGranted = false
                            break
                        }
                    }
                }
                if (!isAllGranted) {
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_STORAGE_PERMISSION)
                } else {
                    galleryOpenTask()
                }
            }
            // The dialog is closed after either choice, even while a permission request is still
            // pending.
            di.cancel()
        }.create()
        listDialog.show()
    }

    /**
     * onActivityResult and onRequestPermissionsResult route by these codes. They must stay
     * distinct from each other and from UCrop.REQUEST_CROP.
     */
    companion object {
        private const val REQUEST_STORAGE_PERMISSION = 100
        private const val REQUEST_IMAGE_CAPTURE = 101
        private const val REQUEST_SELECT_PICTURE = 102
        private const val REQUEST_CROP_ICON = 103
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes.
         */
        private const val MAX_UPLOAD_SIZE = 10 * 1024 * 1024
    }
}
