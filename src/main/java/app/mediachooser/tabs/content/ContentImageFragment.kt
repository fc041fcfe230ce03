/*
 * Shows a four-column grid of images passed in through the fragment arguments, and a tap opens a
 * crop screen for that image. The crop screen's result comes back to onActivityResult with request
 * code 1. The cropped uri is wrapped as a single image attachment tagged with from_page "text". It
 * is returned through EventBus under the caller's callback id, or otherwise as the activity
 * result, and then the host activity finishes. onViewCreated reads attachmentList and cropRatio
 * from the arguments before it wires the adapter, because the click listener and the items depend
 * on both. The ChooserView methods return fixed answers.
 */
package app.mediachooser.tabs.content

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.gaia.fragment.AbsFragment
import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.ImageAttachmentList
import com.bytedance.mediachooser.model.MediaAttachmentList
import com.bytedance.news.common.service.manager.ServiceManager
import app.mediachooser.tabs.ChooserView
import app.mediachooser.tabs.Selection
import d.c.f0.events.EventBus
import org.json.JSONObject
import java.io.File
import android.net.Uri

class ContentImageFragment : AbsFragment(), ChooserView {
    override fun getSelection(): Selection = Selection.CONTENT_IMAGE

    var recyclerView: RecyclerView? = null
    var noneView: View? = null

    var adapter: ImageAdapter? = null

    /**
     * Read from the "key_crop_ratio" argument; when it is null, cropping falls back to a 1:1
     * ratio.
     */
    var cropRatio: IntArray? = null

    var attachmentList: ImageAttachmentList? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 1 matches the startActivityForResult call in the click listener; any other code or
        // a cancelled result only reaches super.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val uriStr = data?.getStringExtra("uri")
            val imageAttachment = ImageAttachment().apply {
                originImageUri = uriStr
            }
            // The attachment is new, so its extra is empty or unparsable and the catch yields an
            // empty object; from_page is then added in every case.
            val extraJsonObject = try {
                JSONObject(imageAttachment.extra ?: "")
            } catch (e: Exception) {
                JSONObject()
            }.apply {
                put("from_page", "text")
            }
            imageAttachment.extra = extraJsonObject.toString()
            val mediaAttachmentList = MediaAttachmentList().apply {
                mediaAttachments.add(imageAttachment)
            }
            val intent = Intent()
            intent.putExtra("media_attachment_list", mediaAttachmentList)
            if(activity != null) {
                // The id defaults to -1 when the activity has no intent or no "callback_id" extra;
                // any id of 0 or more sends the result through EventBus instead of setResult.
                val resultCallbackId = if(activity?.intent != null)
                                           activity?.intent?.getLongExtra("callback_id", -1L) ?: -1L else -1L
                if(resultCallbackId > -1) {
                    EventBus.dispatch(resultCallbackId, Activity.RESULT_OK, intent)
                } else {
                    activity?.setResult(Activity.RESULT_OK, intent)
                }
                // The activity finishes in both branches, so the chooser closes as soon as one
                // cropped image comes back.
                activity?.finish()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.tab_of_content_image_fragment, container, false)
        recyclerView = view.findViewById(R.id.image_recycler_view)
        noneView = view.findViewById(R.id.album_none)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            val contentBundle = getBundle("content_image_tab_bundle")
            // The as? cast gives null when the entry is missing or has another type, which leaves
            // attachmentList null.
            val attachment = contentBundle?.getSerializable("content_attachment_list") as? MediaAttachmentList
            attachmentList = attachment?.imageAttachmentList

            cropRatio = getIntArray("key_crop_ratio")
        }
        // With no context the adapter stays null, so the grid gets no adapter and the adapter
        // setup below is skipped.
        adapter = context?.let { ImageAdapter(it) }

        recyclerView?.run {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            layoutManager = GridLayoutManager(this@ContentImageFragment.context, 4)
            adapter = this@ContentImageFragment.adapter
            // A VERTICAL decoration draws the lines between rows, a HORIZONTAL one those between columns
            val horizontalDecoration =
                DividerItemDecoration(this@ContentImageFragment.context, DividerItemDecoration.VERTICAL)
            val horizontalDivider = resources.getDrawable(R.drawable.legal_gallery_divider_height)
            horizontalDecoration.setDrawable(horizontalDivider)
            val verticalDecoration = DividerItemDecoration(this@ContentImageFragment.context, DividerItemDecoration.HORIZONTAL)
            val verticalDivider = resources.getDrawable(R.drawable.legal_gallery_divider_width)
            verticalDecoration.setDrawable(verticalDivider)
            addItemDecoration(horizontalDecoration)
            addItemDecoration(verticalDecoration)
        }

        adapter?.run {
            // The position indexes attachmentList directly; this works because items is set from
            // that same list below.
            this.itemClickListener = { pos ->
                val item = attachmentList?.imageAttachments?.get(pos)
                val imageUriStr = item?.originImageUri ?: ""

                val imageUri = when {
                    imageUriStr.startsWith("http") -> Uri.parse(imageUriStr)
                    else -> Uri.fromFile(File(imageUriStr.removePrefix("file://").removePrefix("ttfile://")))
                }

                val ratio = cropRatio

                this@ContentImageFragment.context?.run {
                    val bundle = Bundle().apply {
                        putIntArray("CROP_IMAGE_CUSTOM_RATIO", ratio ?: intArrayOf(1, 1))
                        putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri)
                        putBoolean("DISABLE_SHARED_BITMAP_WAREHOUSE", true)
                    }

                    // The crop activity intent comes from the IMediaChooserDepend service and
                    // carries the crop settings bundle.
                    val intent =
                        ServiceManager.getService(IMediaChooserDepend::class.java)?.getStartCropImageActivityIntent(
                            this
                        )?.apply {
                            putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                        }

                    // This resolves to the fragment's own startActivityForResult, so the result
                    // returns to this fragment's onActivityResult with code 1.
                    startActivityForResult(intent, 1)

                }

            }

            // When there is no attachment list, the items come from an empty ImageAttachmentList.
            items =
                (attachmentList ?: ImageAttachmentList()).imageAttachments
            notifyDataSetChanged()
        }

        attachmentList?.run {
            // The empty-state view is shown only when a list was passed and it is empty; a null
            // list leaves the view as the layout sets it.
            if (imageAttachments?.isEmpty() == true)
                noneView?.visibility = View.VISIBLE
        }

        arrayListOf("图片", "图片选择页", "文中图片", "进入").run {

        }
    }

    /**
     * These are fixed answers: multiple choice, a maximum count of 0, always reported as empty,
     * and setEditable and dismiss do nothing.
     */
    override fun isSingleChoice(): Boolean {
        return false
    }

    override fun getMaxCount(): Int {
        return 0
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun setEditable(isEditable: Boolean) {
    }

    override fun dismiss() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
