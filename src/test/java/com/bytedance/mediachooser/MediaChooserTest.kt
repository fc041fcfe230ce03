package com.bytedance.mediachooser

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.GridView
import app.album.picker.MediaChooserFragment
import app.imagepreview.edit.ImageEditPreviewFragment
import app.mediachooser.copy.ExifUtils
import com.android.community.supreme.click
import com.android.community.supreme.settleLater
import com.android.community.supreme.withText
import com.bytedance.mediachooser.image.ImagePreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * The media SDK's chooser, opened as its callers open it (MediaChooser.from(...).forResult): it
 * lists the device's images, and a picked one is handed back in the result; 拍照 opens the camera
 * with a content uri of the app's FileProvider for the photo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaChooserTest {

    /** The device's media store, holding three images in one album. */
    class Images : ContentProvider() {
        override fun query(uri: Uri, columns: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(columns).apply {
                if ("images" in uri.toString()) for (i in 1..3) addRow(columns!!.map {
                    when (it) {
                        "_id" -> i; "_data" -> File(context!!.cacheDir, "p$i.jpg").apply { writeBytes(ByteArray(4)) }.path
                        "bucket_id" -> 5; "bucket_display_name" -> "Camera"; "datetaken", "date_modified" -> 1000L * i
                        "mime_type" -> "image/jpeg"; else -> 100
                    }
                }.toTypedArray())
            }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun pickIsHandedBack() {
        Robolectric.buildContentProvider(Images::class.java).create("media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MediaChooser.from(caller, "//mediachooser/chooser").withMaxImageCount(3).forResult(7)
        val chooser = Robolectric.buildActivity(MediaChooserActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        settleLater()
        val fragment = chooser.supportFragmentManager.fragments.filterIsInstance<MediaChooserFragment>().single()
        val grid = chooser.findViewById<GridView>(R.id.image_gridview)
        // The first cell takes a photo; the newest image comes next.
        grid.performItemClick(grid.getChildAt(1), 1, 0)
        fragment.completeButton.performClick()
        settleLater()
        val result = shadowOf(chooser)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(listOf(File(chooser.cacheDir, "p3.jpg").path), result.resultIntent.getStringArrayListExtra("extra_images"))
    }

    @Test
    fun takePhotoOpensTheCamera() {
        Robolectric.buildContentProvider(Images::class.java).create("media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The camera is opened only with the storage mounted, where the photo goes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MediaChooser.from(caller, "//mediachooser/chooser").withMaxImageCount(3).forResult(7)
        val chooser = Robolectric.buildActivity(MediaChooserActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        settleLater()
        click(withText(chooser.findViewById(R.id.image_gridview), "拍照")!!)
        val camera = shadowOf(chooser).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val photo = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(listOf("content", "com.example.mediapicker", "news_article"), listOf(photo.scheme, photo.authority, photo.pathSegments[0]))
    }

    @Test
    fun singlePickIsReplacedByTheNextOne() {
        Robolectric.buildContentProvider(Images::class.java).create("media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MediaChooser.from(caller, "//mediachooser/chooser").withMaxImageCount(3).withMultiSelect(false).forResult(7)
        val chooser = Robolectric.buildActivity(MediaChooserActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        settleLater()
        val fragment = chooser.supportFragmentManager.fragments.filterIsInstance<MediaChooserFragment>().single()
        val grid = chooser.findViewById<GridView>(R.id.image_gridview)
        grid.performItemClick(grid.getChildAt(1), 1, 0)
        settleLater()
        grid.performItemClick(grid.getChildAt(2), 2, 0)
        fragment.completeButton.performClick()
        settleLater()
        val result = shadowOf(chooser)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(listOf(File(chooser.cacheDir, "p2.jpg").path), result.resultIntent.getStringArrayListExtra("extra_images"))
    }

    @Test
    fun gpsMinutesKeepTheirFraction() {
        assertEquals(30.255, ExifUtils.parseGpsCoordinate("30/1,1530/100,0/1", "N"), 1e-4)
    }

    @Test
    fun emptyPreviewCloses() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MediaChooser.from(caller, "//mediachooser/imagepreview").withImages(emptyList()).forResult(8)
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        settleLater()
        assertTrue(preview.isFinishing)
    }

    @Test
    fun singleSelectEditReplacesThePick() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MediaChooser.from(caller, "//mediachooser/imagepreview").withImages(listOf("/a.jpg", "/b.jpg"))
            .withSelectedImages(arrayListOf("/a.jpg")).withPageIndex(1).withMaxImageCount(1)
            .withMultiSelect(false).withVEImageEditable(true).forResult(8)
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        settleLater()
        val fragment = preview.supportFragmentManager.fragments.filterIsInstance<ImageEditPreviewFragment>().single()
        // The editor hands back the edited copy of the page's image.
        fragment.onActivityResult(1, Activity.RESULT_OK, Intent().putExtra("extra_ve_image_edit_result", "/b-edited.jpg"))
        assertEquals(listOf("/b-edited.jpg"), fragment.mSelectedImages)
    }
}
