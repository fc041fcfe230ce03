package app.opml.importer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image
import com.lorrarex.android.community.supreme.R

class ImportLoadingView(
    context: Context,
    private val callback: ImportOpmlView.ImportCallback
) : LinearLayout(context), View.OnClickListener {

    /**
     * Inflated without a parent, so the layout's own root params are dropped and the MATCH_PARENT
     * params added in init apply instead.
     */
    private val loadingView = LayoutInflater.from(context).inflate(R.layout.opmlfile_import_layout, null)
    private val loadingImageView: AsyncImageView
    private val cancelImportImageView: ImageView

    init {
        orientation = LinearLayout.VERTICAL

        loadingImageView = loadingView.findViewById(R.id.img_profile)
        loadingImageView.setImage(Image("res://${context.packageName}/${R.drawable.bg_loading}", 0))

        cancelImportImageView = loadingView.findViewById(R.id.iv_cancel_import)
        cancelImportImageView.setOnClickListener(this)

        addView(loadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onClick(v: View) {
        callback.onCancel()
    }

}
