/*
 * Hosts a media picker page whose presenter is a MediaPickerFragment, and routes system callbacks
 * into that presenter. Permission results for codes 100 and 101 either load media or start
 * capture, or else show a toast. Activity results for codes 0 and 1 build an AttachmentList from
 * the ImageInfo2 items in SelectionManager, adding the captured file for code 0. They then finish
 * presenter.activity with that list. Destroying the activity resets MediaRepository, MediaConfig
 * and SelectionManager, so the next picker starts without leftover state.
 */
package com.android.community.supreme.common.mediachooser.chooser

import android.content.Intent
import android.content.pm.PackageManager
import app.media.ImageInfo2
import app.attachment.AttachmentList
import app.media.chooser.MediaPickerFragment
import app.media.config.MediaConfig
import app.media.config.MediaRepository
import app.media.config.SelectionManager
import app.cache.image.MainThreadPoster
import app.subpage.SubpageActivity
import app.subpage.SubpageConfig2
import app.util2.StringLogUtils
import app.mvp.base.BasePresenter

class MediaChooserActivity : SubpageActivity<BasePresenter>() {

  /**
   * The casts to MediaPickerFragment in the permission and result callbacks depend on this
   * presenter type.
   */
  override fun createPresenter(): BasePresenter {
    return MediaPickerFragment(this)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    val presenter = presenter as MediaPickerFragment
    // Only the first grant result is checked; an empty array, as Android sends for an interrupted
    // request, counts as denied.
    val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
    when (requestCode) {
      // Code 100 is the storage request: a grant loads media, and a denial shows a toast.
      100 -> if (granted) {
        presenter.loadData()
      } else {
        val text = "没有存储权限"
        if (text.isBlank()) {
          throw RuntimeException("toast text must not be blank")
        }
        StringLogUtils.showToast(text, MainThreadPoster)
      }
      // Code 101 is the camera request: a grant starts image capture; any other request code is
      // ignored.
      101 -> if (granted) {
        presenter.captureImage()
      } else {
        val text = "没有相机权限"
        if (text.isBlank()) {
          throw RuntimeException("toast text must not be blank")
        }
        StringLogUtils.showToast(text, MainThreadPoster)
      }
      else -> {}
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    val presenter = presenter as MediaPickerFragment
    // 拍照返回：已选图片加上拍摄的文件
    if (requestCode == 0 && resultCode == RESULT_OK) {
      val outputFile = presenter.outputFile
      // Without an output file there is nothing to attach, so this hands off to the base handler
      // and returns early, which avoids a second super call.
      if (outputFile == null) {
        super.onActivityResult(requestCode, resultCode, data)
        return
      }
      val activity = presenter.activity
      val selectedItems = SelectionManager.selectedItems
      val attachmentList = AttachmentList()
      // Only ImageInfo2 entries from the shared selection are carried over; other selected item
      // types are dropped.
      for (info in selectedItems) {
        if (info is ImageInfo2) {
          attachmentList.addImage(info)
        }
      }
      attachmentList.addCameraFile(outputFile)
      // A non-empty list goes back under media_attachment_list with RESULT_OK; an empty one
      // returns RESULT_CANCELED with no data.
      if (attachmentList.count > 0) {
        val intent = Intent()
        intent.putExtra("media_attachment_list", attachmentList)
        activity!!.setResult(RESULT_OK, intent)
        activity.finish()
      } else {
        activity!!.setResult(RESULT_CANCELED)
        activity.finish()
      }
    }
    // Code 1 returns the current selection alone, without any camera file.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      val activity = presenter.activity
      val selectedItems = SelectionManager.selectedItems
      val attachmentList = AttachmentList()
      for (info in selectedItems) {
        if (info is ImageInfo2) {
          attachmentList.addImage(info)
        }
      }
      if (attachmentList.count > 0) {
        val intent = Intent()
        intent.putExtra("media_attachment_list", attachmentList)
        activity!!.setResult(RESULT_OK, intent)
        activity.finish()
      } else {
        activity!!.setResult(RESULT_CANCELED)
        activity.finish()
      }
    }
    // Runs for every request code, including after the activity was finished above.
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onDestroy() {
    super.onDestroy()
    // These are shared objects reached by name, so they are reset here instead of living with the
    // activity.
    MediaRepository.reset()
    MediaConfig.reset()
    SelectionManager.clear()
  }

  override fun onInterceptInitSubpageConfig(config: SubpageConfig2) {
    super.onInterceptInitSubpageConfig(config)
    // Applied after the base defaults, so these two settings override whatever the base config
    // chose.
    config.fullWidth = false
    config.keepPeekHeight = false
  }
}
