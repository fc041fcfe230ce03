/*
 * Lets the user open the media chooser and then shows the images they picked. A tap on the
 * media_chooser view sets the chooser's page size and starts MediaChooserActivity for a result.
 * onActivityResult reads the returned AttachmentList and appends one image view per picked image
 * to the container. Request code 1080 links the launch to the result handling.
 */
package com.android.community.supreme.business.ui.other.demo.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.anim.config.Dimens
import app.attachment.AttachmentList
import app.media.config.MediaConfig
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.mediachooser.chooser.MediaChooserActivity
import com.lorrarex.android.community.supreme.R
import java.io.File

class TestMediaChooserActivity : AppCompatActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1080 is handled, the same code onCreate passes to
        // startActivityForResult. The result code is not consulted.
        if (requestCode == 1080) {
            //获得intent里的东西
            val attachmentList = data?.getSerializableExtra("media_attachment_list")
            // A null intent or a missing extra gives null here, which fails this type check, so
            // nothing is added.
            if (attachmentList is AttachmentList) {
                //拿到图片
                for (image in attachmentList.images) {
                    val path = image.path
                    // Each image path becomes a file URI. Views are only appended, never cleared,
                    // so images from repeated picks build up below earlier ones.
                    val uri = Uri.fromFile(File(path))
                    val asyncImageView = AsyncImageView(this)
                    asyncImageView.setImageURI(uri)
                    // Each image is a Dimens.X3 square with a Dimens.L bottom margin.
                    findViewById<LinearLayout>(com.android.community.supreme.R.id.container).addView(asyncImageView, LinearLayout.LayoutParams(Dimens.X3,
                            Dimens.X3).apply {
                        this.bottomMargin = Dimens.L
                    })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_activity_media_chooser)
        findViewById<TextView>(com.android.community.supreme.R.id.media_chooser).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //点击事件的intent
                val intent = Intent(this@TestMediaChooserActivity, MediaChooserActivity::class.java)
                // Writes 4 into MediaConfig.pageSize before the chooser activity is started.
                MediaConfig.pageSize = 4
                //这里的跳转代码就是跳到媒体选择界面啦
                startActivityForResult(intent, 1080)
            }
        })
    }
}
