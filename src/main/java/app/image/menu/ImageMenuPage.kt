/*
 * Shows a menu for one image as a sub-window page. The menu is a padded list backed by a
 * view-block adapter. On creation the page reads the image info from its arguments, builds one
 * download item and hands it to the adapter. Binding then makes each row's click run that item's
 * callback and close the page.
 */
package app.image.menu

import android.os.Environment
import android.view.View
import cn.lorrarex.android.mpass.iv.R
import cn.lorrarex.android.mpass.iv.loader.ImageLoaderService
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockAdapter
import app.mvp.base.MvpContext
import app.subwindow.SubWindowPresenter
import app.viewer.data.ImageInfo2
import app.viewer.ui.MediaSaver
import com.bytedance.news.common.service.manager.ServiceManager

class ImageMenuPage(context: MvpContext) : SubWindowPresenter(context) {

    private lateinit var imageInfo: ImageInfo2

    private val menuList = MenuListView(context)

    private val adapter = ViewBlockAdapter(this)

    override fun getView(): View {
        return menuList
    }

    override fun onCreate() {
        super.onCreate()
        // The adapter is attached before data is set, so the notify below refreshes a list already
        // in place.
        menuList.recyclerView.adapter = adapter
        // The caller must put an ImageInfo2 under this key; a missing or differently typed value
        // makes the cast throw.
        imageInfo = arguments.getSerializable("arg_image_info") as ImageInfo2
        val menuItems = listOf(
            MenuItem(
                leftIconRes = R.drawable.iv_ic_menu_download,
                text = "保存图片",
                canForward = false
            ) {
                // Downloads imageInfo.originUrl into the Download directory under external
                // storage, using the loader service and a media saver.
                ServiceManager.getService(ImageLoaderService::class.java).downLoadImage(
                    context,
                    imageInfo.originUrl,
                    Environment.getExternalStorageDirectory().toString() + "/Download/",
                    MediaSaver(context)
                )
            }
        )
        adapter.setData(menuItems)
        adapter.notifyDataSetChanged()
    }

    override fun onViewBlockBind(position: Int, vBlock: IViewBlock, data: BlockData) {
        super.onViewBlockBind(position, vBlock, data)
        if (data is MenuItem) {
            vBlock.view.setOnClickListener {
                // Runs the item's action first, then dismisses the page.
                data.callback(context)
                dismissWithDefaults()
            }
        }
    }

}
